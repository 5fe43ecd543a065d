/*
 * Subclasses the support library FileProvider without adding any behavior.
 */
package cn.garlelix.wallpp.util;

import android.support.v4.content.FileProvider;

public class MTGFileProvider extends FileProvider {
}
