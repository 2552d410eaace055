/*
 * Converts values to and from byte arrays, using Java object serialization for Serializable
 * objects and PNG encoding for Bitmaps. The object methods print any stream failure and return
 * null instead of throwing, so callers must treat null as "could not convert".
 */
package com.lanretix.media.kddismartboxremote.StbRemote.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.StreamCorruptedException;

/**
 * The Class SerializeConverter.
 */
public final class SerializeConverter
{
	/**
	 * Instantiates a new serialize converter.
	 */
	private SerializeConverter()
	{
	}

    /**
     * Serialize.
     * 
     * @param object
     *        the obj
     * @return the byte[]
     */
	public static byte[] serialize(Serializable object)
	{
		// A null object gives null without opening any stream.
		if (object == null)
			return null;

		byte[] resutArray = null;
		ByteArrayOutputStream inMem = null;
		ObjectOutputStream oOut = null;

		try
		{
			inMem = new ByteArrayOutputStream();
			oOut = new ObjectOutputStream(inMem);
			oOut.writeObject(object);
			// The bytes are captured inside the try, so a failure in writeObject leaves the result
			// null.
			resutArray = inMem.toByteArray();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		finally
		{
			if (oOut != null)
			{
				try
				{
					oOut.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					// A failed close discards the bytes already captured, so the caller gets null.
					resutArray = null;
				}
			}
		}

		return resutArray;
	}

	/**
	 * Deserialize.
	 * 
	 * @param bytes
	 *        the bytes
	 * @return the t
	 */
	public static <T> T deserialize(Class<T> type, byte[] bytes)
	{
		// A null class or null data gives null without reading anything.
		if (type == null || bytes == null)
			return null;

		Object o = null;
		ByteArrayInputStream bais = null;
		ObjectInputStream ois = null;

		try
		{
			bais = new ByteArrayInputStream(bytes);
			ois = new ObjectInputStream(bais);
			// Reads exactly one object; any of the exceptions caught below leaves o null.
			o = ois.readObject();
		}
		catch (OptionalDataException e)
		{
			e.printStackTrace();
		}
		catch (StreamCorruptedException e)
		{
			e.printStackTrace();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (ois != null)
			{
				try
				{
					ois.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					// A failed close discards the object already read, so the caller gets null.
					o = null;
				}
			}
		}

		// The cast is unchecked: type is used only for the null check and for inference, so an
		// object of another class fails only where the caller assigns the result.
		return (T) o;
	}
	
	/**
	 * Serialize BitMap to byte array
	 */
	public static byte[] serialize(Bitmap bitmap)
	{
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		return os.toByteArray();
	}

	/**
	 * Deserialize byte array to BitMap
	 */
	public static Bitmap deserialize(byte[] bytes)
	{
		if(bytes != null)
		{
			// decodeByteArray returns null when the bytes are not a decodable image.
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		return null;
	}
}
