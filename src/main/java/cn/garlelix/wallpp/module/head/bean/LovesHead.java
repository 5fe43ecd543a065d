package cn.garlelix.wallpp.module.head.bean;

/**
 * A row of the couple-avatar list. Only the type is used (LoversHeadView, LovesHeadAdapter); no
 * field is read.
 */
public class LovesHead {
}
