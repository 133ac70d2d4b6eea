/*
 * Builds and parses a framed binary message: a 6-byte header (a fixed first byte, a one-byte
 * command and a 4-byte big-endian body length) followed by the body. getContentByte writes the
 * length with toHH and getByteArrayLength reads it back with byte2int, so the two must keep the
 * same byte order. The other getters read fields or payloads at fixed offsets through
 * copyAvailable. It copies only the bytes present, so short input leaves zeros instead of
 * throwing.
 */
package com.pellerex.sulian.net;

public class AllRequestPackage {
	/**
	 * 获取指令的完整包
	 * 
	 * @param cmd
	 * @param body
	 * @return
	 */
	public static byte[] getContentByte(int cmd, byte[] body) {
		// Example: cmd 5 with a 3-byte body gives 9 bytes, 03 05 00 00 00 03 and then the body;
		// cmd keeps only its low 8 bits.
		byte[] lByteBuffer = new byte[body.length + 6];
		lByteBuffer[0] = 0x03;
		lByteBuffer[1] = (byte) cmd;
		byte[] b = toHH(body.length);
		lByteBuffer[2] = b[0];
		lByteBuffer[3] = b[1];
		lByteBuffer[4] = b[2];
		lByteBuffer[5] = b[3];
		System.arraycopy(body, 0, lByteBuffer, 6, body.length);
		return lByteBuffer;
	}

	/**
	 * 根据字节数据获取长度
	 * 
	 * @param bytSrc
	 * @return
	 */
	public static int getByteArrayLength(byte[] bytSrc) {
		byte[] bytLength = new byte[4];
		// Input shorter than 6 bytes is not rejected: the missing bytes stay zero, so the result
		// is wrong rather than an exception.
		copyAvailable(bytSrc, 2, bytLength);
		return byte2int(bytLength);
	}

	private static void copyAvailable(byte[] src, int srcPos, byte[] dest) {
		// If src ends at or before srcPos, count is zero or negative and dest keeps its zeros.
		int count = Math.min(dest.length, src.length - srcPos);
		if (count > 0) {
			System.arraycopy(src, srcPos, dest, 0, count);
		}
	}
	
	// 小端序：bs[0] 为最低字节
	public static long getLong(byte[] bs) {
		// Masking after each shift drops the sign extension; for example {1,0,0,0,0,0,0,0} gives
		// 1. Needs at least 8 elements.
		return (0xffL & (long) bs[0]) | (0xff00L & ((long) bs[1] << 8))
				| (0xff0000L & ((long) bs[2] << 16))
				| (0xff000000L & ((long) bs[3] << 24))
				| (0xff00000000L & ((long) bs[4] << 32))
				| (0xff0000000000L & ((long) bs[5] << 40))
				| (0xff000000000000L & ((long) bs[6] << 48))
				| (0xff00000000000000L & ((long) bs[7] << 56));
	}

	/**
	 * 根据字节数据获取时间戳
	 * 
	 * @param bytSrc
	 * @return
	 */
	public static String getByteArrayTime(byte[] bytSrc) {
		byte[] result = new byte[6];
		copyAvailable(bytSrc, 16, result);
		return toHexString(result);
	}

	/**
	 * 根据字节数据获取会话身份码
	 * 
	 * @param bytSrc
	 * @return
	 */
	public static long getByteArraySession(byte[] bytSrc) {
		byte[] result = new byte[8];
		copyAvailable(bytSrc, 8, result);
		return getLong(result);
	}

	/**
	 * 根据字节获取真正的报文信息
	 * 
	 * @param bytSrc
	 *            字节数组
	 * @return 字节数组
	 */
	public static byte[] getSubByteArray(byte[] bytSrc) {
		// Input of 6 bytes or fewer yields an empty array.
		byte[] result = new byte[Math.max(0, bytSrc.length - 6)];
		copyAvailable(bytSrc, 6, result);
		return result;
	}

	/**
	 * 根据字节获取轨迹真正的报文信息
	 * 
	 * @param bytSrc
	 *            字节数组
	 * @return 字节数组
	 */
	public static byte[] getSubByteRecordArray(byte[] bytSrc) {
		byte[] result = new byte[Math.max(0, bytSrc.length - 22)];
		copyAvailable(bytSrc, 22, result);
		return result;
	}

	/**
	 * 根据字节获取历史轨迹真正的报文信息
	 * 
	 * @param bytSrc
	 *            字节数组
	 * @return 字节数组
	 */
	public static byte[] getSubByteRecordArray2(byte[] bytSrc) {
		byte[] result = new byte[Math.max(0, bytSrc.length - 28)];
		copyAvailable(bytSrc, 28, result);
		return result;
	}

	/**
	 * 两个字节数组进行合并
	 * 
	 * @param byt1
	 * @param byt2
	 * @return
	 */
	public static byte[] getMergeByteArray(byte[] byt1, byte[] byt2) {
		byte[] result = new byte[byt1.length + byt2.length];
		System.arraycopy(byt1, 0, result, 0, byt1.length);
		System.arraycopy(byt2, 0, result, byt1.length, byt2.length);
		return result;
	}

	/**
	 * 给定4个字节的数组（大端序，res[0] 为最高字节），输出一个整数
	 */
	public static int byte2int(byte[] res) {
		// 一个byte数据左移24位变成0xaa000000，再右移8位变成0x00aa0000
		return ((res[3] & 0xff) | ((res[2] << 8) & 0xff00) // | 表示安位或
				| ((res[1] << 24) >>> 8) | (res[0] << 24));
	}

	// 将字节转换为16进制返回字符串
	public static String toHexString(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < b.length; ++i) {
			// Masking gives 0..255, so every byte prints as two lowercase hex digits plus a space;
			// for example {0x0A,(byte)0xFF} gives "0a ff ".
			int temp = b[i] & 0xFF;
			if (temp > 0xF) {
				sb.append(Integer.toHexString(temp) + " ");
			} else {//前面补0
				sb.append("0" + Integer.toHexString(temp) + " ");
				
			}
		}
		return sb.toString();
	}

	/**
	 * byte 转换为 ingeger
	 *
	 */
	public static int byteToint(byte b) {
		return b & 0xFF;
	}

	/**
	 * int转byte[],int为4字节，byte[]为4个元素
	 *
	 * @param res
	 * @return
	 */
	public static byte[] toHH(int res) {
		byte[] temp = new byte[4];
		temp[3] = (byte) (res & 0xff);
		temp[2] = (byte) ((res >> 8) & 0xff);
		temp[1] = (byte) ((res >> 16) & 0xff);
		// The unsigned shift puts the top byte in temp[0]; 258 gives {0,0,1,2}, which byte2int
		// turns back into 258.
		temp[0] = (byte) (res >>> 24);
		return temp;
	}
}
