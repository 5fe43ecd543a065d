/*
 * An empty class with no fields, constructors or methods, so it holds no data.
 */
package cn.garlelix.wallpp.module.collect.bean;

public class Collect {
}
