package com.renmefen.common.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
  * @desc : zip文件处理类  输出流到 zip 输入流从zip中获得
  */
 public class ZipUtil {
 	// 压缩流
    private ZipOutputStream zos;
 	// 解压缩流
 	private ZipInputStream zis; 
    /**
     * An instance either writes or reads; the other side's fields stay null and its methods return
     * early.
     */
    private ZipFile zf;
 	
    /**
     * 以 基本输出流为参数 构造 ZipUtil
     * @param out
     */
    public ZipUtil(OutputStream out){
 		zos = new ZipOutputStream(out);
 	}
    
    /**
     * @method : zip文件解压用的构造方法
     * @param file zip 文件
     * @throws ZipException
     * @throws IOException
     */
    public ZipUtil(File file) throws ZipException, IOException{
    	zf = new ZipFile(file);
 		// Opened twice: the stream walks the entries in order, ZipFile reads each entry's content.
 		zis =new ZipInputStream(new FileInputStream(file));
 	}
 	
    /**
     * 往 zip文件中写入数据  内部自动生成 zipEntry
     * @param fileName 内部文件名
     * @param content 文本文件内容
     * @throws IOException
     */
 	public void writeToZip(String fileName, String content) throws IOException{
 		if(zos == null){
 			return;
 		}
 		zos.putNextEntry(new ZipEntry(fileName));		// 创建压缩实体
 		if(content != null && !content.equals("")){
 			// getBytes uses the platform default charset; null or empty content writes an empty
 			// entry.
 			zos.write(content.getBytes(), 0, content.getBytes().length); 
 		}
 		zos.closeEntry();		// 关闭压缩包实体
 	}
 	
 	/**
 	 * 读取 zip文件信息
 	 * 读出zip中每个文件的第一行
 	 * @throws IOException
 	 * @throws CloneNotSupportedException
 	 */
 	public List<String> readToZip(String suffix) throws IOException, CloneNotSupportedException{
 		// Returns the first line of each file entry in archive order, null for an empty one. An
 		// empty suffix skips the check; a name without a dot is compared whole.
 		if(zis == null || zf == null){
 			return null;
 		}
 		List<String> allContent = new ArrayList<String>();	
 		ZipEntry entry = null;
 		while((entry = zis.getNextEntry()) != null){
 			// 是目录则继续循环
 			if(entry.isDirectory()){
 				continue;
 			}  
 	        if(!suffix.equals("")){
         		String nowSuffix = entry.getName().substring(entry.getName().lastIndexOf(".") + 1, entry.getName().length());
         		// 判断后缀
         		if(!nowSuffix.equals(suffix)){
 	        		// A mismatch closes every stream, so the instance is unusable afterwards.
 	        		close();
         			throw new RuntimeException("文件格式错误！！");
         		}
         	}
 			// 读取该文件的第一行
 			String content = new BufferedReader(new InputStreamReader(zf.getInputStream(entry))).readLine();
	        allContent.add(content);
 		}
 		return allContent;		// 返回读取出来的内容
 	}
 	
	/**
 	 * 关闭所有流
 	 * @throws IOException 
 	 */
 	public void close() throws IOException{
		// Closing the output stream finishes the archive, so it must come before the file is read
		// back.
		if(zos != null)
			zos.close();
		if(zis != null)
			zis.close();
		if(zf != null)
			zf.close();
 	}
 }
