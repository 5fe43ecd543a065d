package cn.garlelix.wallpp.module.head.bean;

/**
 * An avatar entry of the avatar list. Only the type is used (HeadView); no field is read.
 */
public class Head {
}
