/*
 * Converts joystick offsets into stick values from 0x00 to 0xFF centred on 0x80, keeping the last
 * results in public static fields. It also packs and unpacks 32-bit ints in little- or big-endian
 * byte order. The two stick methods are independent: each call overwrites only its own field and
 * returns it.
 */
package com.alritro.widget;

/***
 * 数据类型转换类
 * 
 */
public class DataUtils {
	private static final String TAG = "DataUtils";

	public static int left_right = 0x80;
	public static int forword_back = 0x80;
	/**
	 * 前进后退	forword_back 0xFF—0x80—0x00
	 * @param fbx		当前Y轴x值
	 * @param bgR		当前轨道x值
	 * @return
	 */
	public static float getForword_back(float fbx, float bgR) {
		int range = 0x80;
		bgR = Math.round(bgR);
		if(fbx == 0){
			forword_back = 0x80;
		}else if(fbx > 0 && fbx < bgR){
			// bgR is rounded first. Positive offsets map downward: fbx 50 on radius 100 gives 128
			// * (1 - 0.5) = 64, and at or beyond the radius the result is 0. Negative offsets map
			// upward: -50 gives 0x7F + 64 = 191, and -100 or beyond gives 0xFF.
			forword_back = (int) (range * (1f-(fbx/bgR)));
		}else if(fbx < 0 && fbx > -bgR){
			float rate = fbx / -bgR;
			forword_back = (int) (0x7F + (rate * range));
		}else if(fbx == -bgR || fbx < -bgR){
			forword_back = 0xFF;
		}else if(fbx == bgR || fbx > bgR){
			forword_back = 0;
		}
		return forword_back;
	}
	/**
	 * 左右平移		left_right 0xFF—0x80—0x00
	 * @param lry		当前Y轴y值
	 * @param bgR		当前轨道y值
	 * @return
	 */
	public static float getLeft_right(float lry, float bgR) {
		int range = 0x80;
		bgR = Math.round(bgR);
		if(lry == 0){
			left_right = 0x80;
		}else if(lry > 0 && lry < bgR){
			// The sign is reversed here. lry 50 on radius 100 gives 128 * (1 + 0.5) = 192, and lry
			// -50 gives 0x7F - 64 = 63, so positive offsets rise toward 0xFF and negative ones
			// fall toward 0x00, matching the clamps below.
			left_right = (int) (range * (1f-(lry/-bgR)));
		}else if(lry < 0 && lry > -bgR){
			float rate = lry / bgR;
			left_right = (int) (0x7F + (rate * range));
		}else if(lry == -bgR || lry < -bgR){
			left_right = 0x00;
		}else if(lry == bgR || lry > bgR){
			left_right = 0xFF;
		}
		return left_right;
	}
	
	/***
	 *byte数组中取int数值，本方法适用于(低位在前，高位在后)的顺序,和bytesToInt2（）配套使用
	 */
	public static int bytesToInt(byte[] src, int offset) {
		// Needs four bytes from offset; bytes 01 00 00 00 give 1.
		return (src[offset] & 0xFF)
				| ((src[offset + 1] & 0xFF) << 8)
				| ((src[offset + 2] & 0xFF) << 16)
				| ((src[offset + 3] & 0xFF) << 24);
	}

	/**
	 * byte数组中取int数值，本方法适用于(低位在后，高位在前)的顺序。和bytesToInt（）配套使用
	 */
	public static int bytesToInt2(byte[] src, int offset) {
		// The same bytes 01 00 00 00 give 0x01000000 here.
		return (src[offset] & 0xFF) << 24
				| (src[offset + 1] & 0xFF) << 16
				| (src[offset + 2] & 0xFF) << 8 | (src[offset + 3] & 0xFF);
	}

	/**
	 * Inverse of bytesToInt: 1 becomes {1, 0, 0, 0}.
	 */
	public static byte[] int2byte(int res) {
		byte[] targets = new byte[4];

		targets[0] = (byte) (res & 0xff);// 最低位
		targets[1] = (byte) ((res >> 8) & 0xff);// 次低位
		targets[2] = (byte) ((res >> 16) & 0xff);// 次高位
		targets[3] = (byte) (res >>> 24);// 最高位,无符号右移。
		return targets;
	}

	// 低位在前
	public static byte[] getBooleanArray(byte b) {
		byte[] array = new byte[8];
		for (int i = 0; i < 8; i++) {
			// Index 0 gets the lowest bit. The signed shift copies the sign bit down, but only
			// eight bits are read, so that does not change the result.
			array[i] = (byte) (b & 1);
			b = (byte) (b >> 1);
		}

		return array;
	}

	/**
	 * Gives the same little-endian value as bytesToInt(res, 0), masking the shifted values instead
	 * of each byte first.
	 */
	public static int byte2int(byte[] res) {
		// 一个byte数据左移24位变成0xaa000000，再右移8位变成0x00aa0000
		return (res[0] & 0xff) | ((res[1] << 8) & 0xff00) // | 表示按位或
				| ((res[2] << 24) >>> 8) | (res[3] << 24);
	}

}
