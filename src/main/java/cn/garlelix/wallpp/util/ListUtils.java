/*
 * Splits a list into consecutive chunks of a given size, keeping element order.
 */
package cn.garlelix.wallpp.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具类
 */
public class ListUtils {
	/**
	 * 将集合切分成若干份
	 *
	 * @param mList:集合
	 * @param share:每份条数
	 * @return 切分后的子集合列表
	 */
	public static <T> List<List<T>> splitList(List<T> mList, int share) {
		int split = share;// 每份大小

		int limit = mList.size(); // 总条数
		// The chunk count rounds up: 7 items with share 3 give 3 chunks of 3, 3 and 1. A share of
		// 0 throws ArithmeticException here.
		int dnum = (limit + split - 1) / split;// 份数

		List<List<T>> spList = new ArrayList<>();// 保存每个子集合的集合
		for (int j = 0; j < dnum; j++) {
			List<T> subList = new ArrayList<T>();// 存放子元素
			for (int i = 0; i < limit; i++) {
				boolean b = (i + 1 + split - 1) / split == j + 1;// 验证该下角标的元素是否属于当前集合
				if (b) {
					subList.add(mList.get(i));
				}
				if (i + 1 == split * (j + 1)) {// 当一个子集合装完后，直接跳出当前循环，继续下一次
					break;
				}
			}
			spList.add(subList);
		}
		return spList;
	}
}
