/*
 * Collects device details as display strings: maker, model and OS release; total memory from
 * /proc/meminfo; available memory from ActivityManager; and size figures for the data directory.
 * Init must run first, because the memory and storage methods format values with the stored
 * Context and query the stored Activity. Sizes are returned already formatted by
 * Formatter.formatFileSize, not as numbers.
 */
package com.fendaro.fever.pro.leisure.free;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class GetSystemInfor {
	private static final String TAG = GetSystemInfor.class.getName();
	public static final String MEMTOTAL="MemTotal";
	public static final String MEMFREE="MemFree";
	Context m_objContext;
	Activity m_objActivity;
	public void Init(Context objContext,Activity objActivity){
		m_objContext=objContext;
		m_objActivity=objActivity;
	}
	public String GetMathine(){
    	// Joins three Build fields with semicolons, in the form "maker;model;release".
    	StringBuffer sb   =   new   StringBuffer(); 

    	sb.append(Build.MANUFACTURER); 
    	sb.append(";"); 
    	sb.append(Build.MODEL); 
    	sb.append(";"); 
    	sb.append(Build.VERSION.RELEASE); 
		return sb.toString();
	}	
	public String getTotalMemory(){
		return getMemInfoType(m_objContext,MEMTOTAL);
	}
	public String getMemoryFree(){
		ActivityManager am = (ActivityManager) m_objActivity.getSystemService(Context. ACTIVITY_SERVICE );
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return Formatter.formatFileSize( m_objContext,  mi.availMem);
	}
	
	private static final String   MEM_INFO_PATH   =   "/proc/meminfo";
	/**
	 * Reads lines until one contains type as a substring, then splits it on whitespace and treats
	 * the second token as kilobytes. For the line "MemTotal: 2048000 kB" it formats 2048000*1024
	 * bytes. Returns null when the file cannot be opened or read.
	 */
	private String  getMemInfoType(Context mContext,String type){
		String result   =  null;
		try {
			FileReader  fr  =  new  FileReader(MEM_INFO_PATH);
			BufferedReader  br  =   new  BufferedReader(fr,  4096 );   
			String   text  =   null;
			while   ((text  =  br.readLine())  !=   null  ){   
				if  (text.contains(type)) {
					break;   
				}  
			}     
			br.close();     
			//   使用空格或制表符作为分隔符 
			String   array[]  =  text.split( "\\s+" );           
			if  (array.length  >   1  ){              
				result = Formatter.formatFileSize(mContext,  Long.valueOf(array[1]).longValue() * 1024);           
			}       
		}   catch  (FileNotFoundException e)   {          
			e.printStackTrace();  
		}   catch  (IOException e)   {         
			e.printStackTrace();    
		}              
		return  result;           
	}
	public String getInternalToatalSpace(){
		try {
			String sdcard=Environment.getDataDirectory().getPath();
			StatFs statFs=new StatFs(sdcard);
			// Total is block count times block size. Any exception gives null.
			long blockSize=statFs.getBlockSize();
			long blockCount=statFs.getBlockCount();
			return Formatter.formatFileSize( m_objContext, blockCount * blockSize );
		} catch (Exception e) {
		}
		return null;
		
	}
	/**
	 * Returns the available bytes of the data directory, computed as available blocks times block
	 * size and formatted. If StatFs throws, it formats 0.
	 */
	public String getExternalToatalSpace(){
		long total=0;
		long availableROM=0;
		try {
			String sdcard=Environment.getDataDirectory().getPath();
			StatFs statFs=new StatFs(sdcard);
			long blockSize=statFs.getBlockSize();
			availableROM=statFs.getAvailableBlocks() * blockSize;
		} catch (Exception e) {
		}
		total+=availableROM;
		return Formatter.formatFileSize( m_objContext, total );
		
	}
}
