/*
 * Exposes one custom permission name as a string constant.
 */
package cn.garlelix.wallpp;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "cn.garlelix.wallpp.openadsdk.permission.TT_PANGOLIN";
    }
}
