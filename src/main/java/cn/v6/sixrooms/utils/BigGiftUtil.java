/*
 * Reads a packed archive whose index table sits near the end of the first size bytes: the
 * constructor walks that table and maps each stored name to its data offset and length, and
 * ReadFile then reads one entry's bytes from the FileChannel. The channel stays open and is shared
 * by every read until delete closes it; if parsing throws an IOException, the constructor closes
 * it and rethrows.
 */
package cn.v6.sixrooms.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BigGiftUtil {

	private static final String TAG = BigGiftUtil.class.getSimpleName();
	FileChannel channel;
	Map<String, PackEntry> indexes = new HashMap<String, PackEntry>();
	class PackEntry
	{
		/**
		 * 存储的是文件实际偏移地址
		 */
		public int offset;
		/**
		 * 文件长度
		 */
		public int length;
	}
	
	Map<String, byte[]> smallBuffers;
	/**
	 * Base added to every read position; the constructor sets it to 0.
	 */
	int offset;
	/**
	 * 通过byteBuffer读到4个字节 转换成int
	 */
	private int ReadInt(ByteBuffer buf) {
		
		// Little-endian, lowest byte first: bytes 01 00 00 00 give 1, and 00 01 00 00 give 256.
		return (buf.get() & 0xFF) | ((buf.get() & 0xFF)<<8) | ((buf.get() & 0xFF)<<16) | ((buf.get() & 0xFF)<<24);
	}
	
	private char ReadChar(ByteBuffer buf) {
		
		// Two bytes, low first, make one 16-bit char, so stored names are little-endian UTF-16
		// units.
		return (char)((buf.get() & 0xFF)|((buf.get() & 0xFF)<<8));
	}
	
	public BigGiftUtil(String file, int size) throws IOException{
		try
		{
			offset = 0;
			/**
			 * 获取文件通道
			 */
			channel = new FileInputStream(new File(file)).getChannel();
			ByteBuffer buf = ByteBuffer.allocate(4);
			/**
			 * 读取文件为了获取最后四个字节存储的前面信息长度
			 */
			channel.read(buf, size - 4 + offset);
			((Buffer) buf).position(0);
			/**
			 * 前面信息长度
			 */
			int currentIndex = ReadInt(buf);	
			int lastPosition = size - 4;
			
			int nextOffset = 0;
			// An entry's first int is its total length, header plus name, so adding it reaches the
			// next entry; a zero length ends the table before size - 4 is reached.
			for(;currentIndex < lastPosition; currentIndex+=nextOffset)
			{
				/**
				 * 每块头部长度为16字节
				 * 头部之后为以'\0'结尾的文件名称
				 */
				ByteBuffer bf = ByteBuffer.allocate(16);
				channel.read(bf,offset+ currentIndex);
				((Buffer) bf).position(0);
				nextOffset = ReadInt(bf);
				if (nextOffset == 0)
				{
					break;
				}
				PackEntry pe = new PackEntry();
				((Buffer) bf).position(8);
				pe.offset = ReadInt(bf);
				pe.length = ReadInt(bf);
				// The name area is the entry length minus the 16-byte header, and the name ends at
				// the first zero char.
				ByteBuffer bb = ByteBuffer.allocateDirect(nextOffset-16);
				channel.read(bb,currentIndex+16+offset);				
				((Buffer) bb).position(0);
				String filename = "";
				while(true)
				{
					char ch =  ReadChar(bb);
					if(ch == '\0') break; 
					filename+=ch;
				}
				indexes.put(filename, pe);
			}
		}
		catch(IOException ex)
		{
			
			delete();
			
			throw ex;
		}
	
	}
	
	public byte[] ReadFile(String filename)
	{
		byte[] ret = null;
		// Unknown names give null, and so does a read that fails with IOException, because ret is
		// set only after the read.
		if(!indexes.containsKey(filename)) return null;
		
		try
		{
			PackEntry pe =indexes.get(filename);
			ByteBuffer bb = ByteBuffer.allocate(pe.length);
			// Reads into a heap buffer of pe.length bytes at the stored offset plus the base, and
			// returns that buffer's backing array.
			channel.read(bb,pe.offset+offset);
			ret = bb.array();
			}
		catch(IOException ex)
		{	
		}
		return ret;
	}
	
	public Set<String> GetFileNames()
	{
		return indexes.keySet();
	}
	public void delete()
	{
		try
		{
			if(channel!=null)
			{
				channel.close();
				channel=null;
			}
		}
		catch(IOException ex)
		{	
		}
	}
}
