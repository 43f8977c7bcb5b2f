/*
 * Builds a ten-byte control packet in one shared static array and scripts flight actions as timed
 * edits to it. getDatas fills the fixed bytes and centres bytes 1 to 4 at 0x80, the value the
 * action methods restore as default when they finish. Each action method writes its first values
 * at once, queues later values through one Handler with delays counted from the call, and returns
 * the same array. Whoever keeps that reference sees the bytes change over the next seconds. If a
 * second action starts before an earlier one ends, both sets of queued writes land on the same
 * bytes and interleave.
 */
package com.alritro.bean;

import android.os.Handler;

/**
 * 各种自定义飞行动作的控制数据，动作通过延时修改共享的数据包完成。
 */
public class CustomFlyDatas {
	/**
	 * Every method and every queued callback reads and writes this one array. It is public, so
	 * code outside this class can also read or change it between steps. Bytes 7 and 8 are never
	 * written here and stay zero unless set elsewhere.
	 */
	public static byte[] datas = new byte[10];
	/**
	 * Created during class initialisation, so it binds to the Looper of the thread that first
	 * loads this class. That thread must have a Looper, and every delayed step below runs on it.
	 */
	private static Handler mHandler = new Handler();
	
	/**
	 * Each call puts bytes 1 to 4 back to 0x80, which overwrites any stick values an action is
	 * holding at that moment. Byte 5 is left as the action methods last set it.
	 */
	public static byte[] getDatas(){
		datas[0] = 0x66;
		datas[1] = (byte) 0x80;
		datas[2] = (byte) 0x80;
		datas[3] = (byte) 0x80;
		datas[4] = (byte) 0x80;
		// OR sets only bit 0x02 of byte 6 and keeps its other bits; nothing in this class clears
		// that bit again.
		datas[6] |= 0x02;
		datas[9] =(byte) 0x99;
		return datas;
	}
	
	/**
	 * 上升&下降
	 * @return
	 */
	public static byte[] getDatasUpDownFly(){
		// Timeline: byte 3 is 0xC4 for the first 2 s, 0x3C from 2 s to 4 s, then 0x80. Both delays
		// count from this call, so each phase lasts 2 s.
		datas[3] = (byte) 0xC4;//上升
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = 0x3C;//下降
			}
		}, 2000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = (byte) 0x80;//恢复默认
			}
		}, 4000);
		return datas;
	}
	
	/**
	 * 起飞&降落
	 * @return
	 */
	public static byte[] getDatasStartFly() {
		// Sets only bit 0 of byte 5. One second later the AND with 0xFE clears that bit alone (for
		// example 0x09 becomes 0x08), so flags raised by other actions survive.
		datas[5] |= 0x01;//则按键有效
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[5] &= 0xFE;//按键无效
			}
		}, 1000);
		return datas;
	}
	
	/**
	 * 360°翻滚&上下左右翻滚  
	 * 双手模式 右杆上下左右 急速打满并回中
	 * @return
	 */
	public static byte[] getDatasCus360(){
		// Bits 0x08 and 0x40 of byte 5 go up now and byte 2 goes to 0xFF at 1 s. At 2 s the mask
		// 0xB7 clears exactly those two bits (0x48 & 0xB7 = 0x00) and byte 2 returns to 0x80.
		datas[5] |= 0x08;
		datas[5] |= 0x40;
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[2] = (byte) 0xFF;
			}
		}, 1000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[5] &= 0xB7;
				datas[2] = (byte) 0x80;
			}
		}, 2000);
		return datas;
	}
	
	/**
	 * 螺旋(上下)升降
	 * @return
	 */
	public static byte[] getDatasScrewUpDown(){
		// Bytes 3 and 4 move together: 0xC4 and 0x00 for 2.5 s, then 0x40 and 0xFF until 5 s, then
		// both 0x80.
		datas[3] = (byte) 0xC4;//<=========右舵量下拉
		datas[4] = 0;
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = 0x40;//<=========右舵量上拉
				datas[4] = (byte) 0xFF;
			}
		}, 2500);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = (byte) 0x80;
				datas[4] = (byte) 0x80;
			}
		}, 5000);
		return datas;
	}
	
	
	/**
	 * 上下U型(运动)
	 * 上升+前进
	 * 右舵量COUNT3
	 * @return
	 */
	public static byte[] getDatasSUpDown(){
		// Byte 3 holds 0xB6 for the whole 4 s. Byte 1 steps from 0x96 to 0x37 at 1.5 s and to 0xC8
		// at 3 s, and both bytes return to 0x80 at 4 s.
		datas[3] = (byte) 0xB6;//<=========右舵量下拉
		datas[1] = (byte) 0x96;//<=========左舵量上拉
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[1] = 0x37;//左舵量下降
			}
		}, 1500);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[1] = (byte) 0xC8;//左舵量上拉
			}
		}, 3000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = (byte) 0x80;
				datas[1] = (byte) 0x80;
			}
		}, 4000);
		return datas;
	}
	
	/**
	 * 上下平移  COUNT2
	 * 左杆上下
	 * @return
	 */
	public static byte[] getDatasFirstEnd(){
		// Byte 2 is 0x2D for 1.5 s, then 0xC3 until 3 s, then 0x80.
		datas[2] = 0x2D;
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[2] = (byte) 0xC3;
			}
		}, 1500);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[2] = (byte) 0x80;
			}
		}, 3000);
		return datas;
	}
	
	/**
	 * 左右平移
	 * 左杆左右
	 * COUNT1
	 * @return
	 */
	public static byte[] getDatasLeftRight(){
		// Same two 1.5 s phases as getDatasFirstEnd, but on byte 1 with 0x2D then 0xCD.
		datas[1] = 0x2D;
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[1] = (byte) 0xCD;
			}
		}, 1500);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[1] = (byte) 0x80;
			}
		}, 3000);
		return datas;
	}
	
	/**
	 * 上下跳
	 * @return
	 */
	public static byte[] getDatasFirstEndJump(){
		// Byte 2 holds 0x19 for the first 4 s and 0x9B for the next 4 s. Meanwhile byte 3
		// alternates once a second between a high and a low value (0xC6, 0x23, 0xC8, 0x1E, and so
		// on), and both bytes return to 0x80 at 8 s.
		datas[3] = (byte) 0xC6;//<=========右舵量下拉
		datas[2] = 0x19;//<=========左舵量上拉
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = 0x23;//<=========右舵量上拉
			}
		}, 1000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = (byte) 0xC8;//<=========右舵量下拉
			}
		}, 2000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = 0x1E;//<=========右舵量上拉
			}
		}, 3000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = (byte) 0xC8;//<=========右舵量下拉
				datas[2] = (byte) 0x9B;//<=========左舵量上拉
			}
		}, 4000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = 0x1E;//<=========右舵量上拉
			}
		}, 5000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = (byte) 0xC8;//<=========右舵量下拉
			}
		}, 6000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = 0x1E;//<=========右舵量上拉
			}
		}, 7000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = (byte) 0x80;
				datas[2] = (byte) 0x80;
			}
		}, 8000);
		return datas;
	}
	/**
	 * 左右跳
	 * @return
	 */
	public static byte[] getDatasLeftRightJump(){
		// Same 8 s pattern as getDatasFirstEndJump, but on byte 1 (0x14, then 0x9B at 4 s) instead
		// of byte 2. The last low value of byte 3 is 0x19 rather than 0x1E.
		datas[3] = (byte) 0xC6;//<=========右舵量上拉
		datas[1] = 0x14;//<=========左舵量左移
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = 0x23;//<=========右舵量下拉
			}
		}, 1000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = (byte) 0xC8;//<=========右舵量上拉
			}
		}, 2000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = 0x1E;//<=========右舵量上拉
			}
		}, 3000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = (byte) 0xC8;//<=========右舵量下拉
				datas[1] = (byte) 0x9B;//<=========左舵量右移
			}
		}, 4000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = 0x1E;//<=========右舵量上拉
			}
		}, 5000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = (byte) 0xC8;//<=========右舵量下拉
			}
		}, 6000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = 0x19;//<=========右舵量上拉
			}
		}, 7000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[3] = (byte) 0x80;
				datas[1] = (byte) 0x80;
			}
		}, 8000);
		return datas;
	}
	/**
	 * 环绕飞行
	 * 右杆左右
	 * COUNT4
	 * @return
	 */
	public static byte[] getDatasTurnLeftRight(){
		// Byte 4 is 0x40 for 2 s, then 0xC6 until 4 s, then 0x80.
		datas[4] = 0x40;
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[4] = (byte) 0xC6;
			}
		}, 2000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[4] = (byte) 0x80;
			}
		}, 4000);
		return datas;
	}
	
	
	/**
	 * 斜向右飞（S）上下&左右
	 * 上下COUNT2
	 * 左右COUNT4
	 * @return
	 */
	public static byte[] getDatasRightFly(){
		// One phase only: bytes 2 and 4 hold 0x19 and 0xFF for 3 s, then both return to 0x80.
		datas[2] = 0x19;
		datas[4] = (byte) 0xFF;
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[2] = (byte) 0x80;
				datas[4] = (byte) 0x80;
			}
		}, 3000);
		return datas;
	}
	/**
	 * 斜向左飞（Z）
	 * 上下COUNT2
	 * @return
	 */
	public static byte[] getDatasLeftFly(){
		// Differs from getDatasRightFly only in byte 4, which is 0x7F, one step below 0x80.
		datas[2] = 0x19;
		datas[4] = 0x7F;
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[2] = (byte) 0x80;
				datas[4] = (byte) 0x80;
			}
		}, 3000);
		return datas;
	}
	/**
	 * Z型（横摇)
	 * 左右COUNT4 
	 * @return
	 */
	public static byte[] getDatasLeftRightSwing(){
		// Byte 4 changes every 500 ms over 3 s: 0x6B, 0xFF, 0x75, 0xFF, 0x7F, 0xFF, then 0x80.
		datas[4] = 0x6B;
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[4] = (byte) 0xFF;
			}
		}, 500);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[4] = 0x75;
			}
		}, 1000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[4] = (byte) 0xFF;
			}
		}, 1500);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[4] = 0x7F;
			}
		}, 2000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[4] = (byte) 0xFF;
			}
		}, 2500);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[4] = (byte) 0x80;
			}
		}, 3000);
		return datas;
	}
	/**
	 * Z型（偏飞)
	 * 左右COUNT1
	 * @return
	 */
	public static byte[] getDatasLeftRightVacillate(){
		// Same 500 ms cadence, but on byte 1, alternating 0x7F and 0xFF until 0x80 at 3 s.
		datas[1] = 0x7F;
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[1] = (byte) 0xFF;
			}
		}, 500);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[1] = 0x7F;
			}
		}, 1000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[1] = (byte) 0xFF;
			}
		}, 1500);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[1] = 0x7F;
			}
		}, 2000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[1] = (byte) 0xFF;
			}
		}, 2500);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[1] = (byte) 0x80;
			}
		}, 3000);
		return datas;
	}
	/**
	 * Z型（前后)
	 * 上下COUNT2
	 * @return
	 */
	public static byte[] getDatasBackForthSwing(){
		// Byte 2 follows the 500 ms cadence: 0x6B, 0xFF, 0x7F, 0xFF, 0x7F, 0xEB, then 0x80 at 3 s.
		datas[2] = 0x6B;
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[2] = (byte) 0xFF;
			}
		}, 500);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[2] = 0x7F;
			}
		}, 1000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[2] = (byte) 0xFF;
			}
		}, 1500);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[2] = 0x7F;
			}
		}, 2000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[2] = (byte) 0xEB;
			}
		}, 2500);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[2] = (byte) 0x80;
			}
		}, 3000);
		return datas;
	}
	
	/**
	 * Z型fly
	 * 左右COUNT1
	 * 上下COUNT2 
	 * @return
	 */
	public static byte[] getDatasZFly(){
		// Byte 2 holds 0x14 for 5 s. Byte 1 takes 0xBE now, then 0x4E at 0.8 s, 0xD6 at 2 s, 0x66
		// at 3 s and 0xBC at 3.8 s, and both bytes return to 0x80 at 5 s.
		datas[2] = 0x14;
		datas[1] = (byte) 0xBE;
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[1] = 0x4E;
			}
		}, 800);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[1] = (byte) 0xD6;
			}
		}, 2000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[1] = 0x66;
			}
		}, 3000);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[1] = (byte) 0xBC;
			}
		}, 3800);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				datas[2] = (byte) 0x80;
				datas[1] = (byte) 0x80;
			}
		}, 5000);
		
		return datas;
	}
}
