/*
 * Static byte helpers: hex conversion both ways, setting and clearing single bits of a short,
 * byte-array comparison, and checks whether a timestamp falls on today's date.
 */
package com.cytanix.common.app;

import java.text.SimpleDateFormat;

/**
 * @FileName: com.cytanix.common.app.ByteUtils.java
 * @Description: byte类型工具
 */
public class ByteUtils extends Placeholder
{
	
	public static String bytesToHex(byte[] bytes, int maxLen, int byteSexIcon)
	{
		String value = "";
		if(bytes == null)
		{
			return value;
		}
		String letter[] = {"A", "B", "C", "D", "E", "F"};
		// Reads exactly maxLen bytes, so maxLen must not exceed the array length. Each byte gives
		// two uppercase digits: -1 gives "FF" and 0x0A gives "0A".
		for (int i = 0; i < maxLen; i++)
		{
			byte chas = bytes[i];
			int h = (chas >> 4) & 0x000f;
			if ((h >= 0x0000) && (h <= 0x0009))
			{
				value += h;
			}
			else
			{
				value += letter[h - 10];
			}

			int l = (chas >> 0) & 0x000f;

			if ((l >= 0x0000) && (l <= 0x0009))
			{
				value += l;
			}
			else
			{
				value += letter[l - 10];
			}
		}
		return value;
	}
	
	public static short setBit(short flag, int bit)
	{
		// setBit((short) 1, 3) returns 9, and clearBit((short) 9, 3) returns 1.
		short shift = (short) (1 << bit);
		return (short) (flag | shift);
	}
	
	public static short clearBit(short flag, int bit)
	{
		short shift = (short) (1 << bit);
		return (short) (flag & (~shift));
	}
	
	/**
	 * @param time 时间戳（秒，无符号）
	 * @return 是否为同一天内
	 */
	public static boolean isSameDayAsSeconds(int time) {
		// The mask reads the int as unsigned, so -1 means 4294967295 seconds before the multiply
		// into milliseconds.
		long milliSecond = ((long)time & 0xFFFFFFFFL) * 1000;
		return isSameDayAsMillis(milliSecond);
	}
	
	/**
	 * @param time 时间戳（毫秒）
	 * @return 是否为同一天内
	 */
	public static boolean isSameDayAsMillis(long time) {
		long currentTime = System.currentTimeMillis();
		// Both dates are formatted in the default time zone, so "same day" means the same local
		// calendar date.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String currentString = format.format(time);
		String otherString = format.format(currentTime);
		return currentString.equals(otherString);
	}
	
	public static boolean isZeroKey(byte[] key, int keysize)
	{
		boolean isAllZerobyte = true;
		// Checks the first 16 bytes, so key needs at least 16.
		for (int i = 0; i < 16; i++)
		{
			if (key[i] != 0)
			{
				isAllZerobyte = false;
				break;
			}
		}
		return isAllZerobyte;
	}
	
	public static boolean equalsBytes(byte[] data1, byte[] data2)
	{
		boolean isSameBytes = false;
		// Both arrays must be non-null; differing lengths return false without comparing any
		// bytes.
		int data1_length = data1.length;
		int data2_length = data2.length;
		if(data1_length == data2_length)
		{
			isSameBytes = true;
			for(int i=0;i<data1_length;i++)
			{
				if(data1[i] != data2[i])
				{
					isSameBytes = false;
					break;
				}
			}
		}
		return isSameBytes;
	}
	
	public static byte[] hexToBytes(String hex){
		byte[] tempHex = null;
		// Upper-casing first lets "3f" and "3F" both give 0x3F. An odd last character is ignored,
		// and any non-digit is counted as a letter from A.
		tempHex = hex.toUpperCase().getBytes();
		byte[] result = new byte[tempHex.length/2];
		for(int i = 0 ; i < tempHex.length / 2;i ++){
			byte H, L;
			int temp;
			if(tempHex[i*2] >= '0' && tempHex[i*2] <= '9'){
				H =(byte)( tempHex[i*2] - 48);
			}else{
				temp = tempHex[i*2] - 65 + 10;
				H = (byte)temp;
			}
			if(tempHex[i*2+1] >= '0' && tempHex[i*2+1] <= '9'){
				L = (byte)(tempHex[i*2+1] - 48);
			}else{
				temp = tempHex[i*2+1] - 65 + 10;
				L = (byte)temp;
			}
			result[i] = (byte)(((H<<4)&0x00F0) + (L&0x0F));
		}
		
		return result;
	}

}
