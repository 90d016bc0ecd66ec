package it.open.androidlab.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Converts objects to and from Java serialization bytes in memory. cloneObject chains the two into
 * a deep copy, which needs the object and everything it references to be Serializable. On a
 * serialization failure, both conversions print the exception and return null instead of throwing.
 */
public class SerializationUtils {

	/**
	 * does a deep serialization of the object (serializes inner objects)
	 */
	public static byte[] serialize(Object obj) {
		
		byte[] res = null;
		ByteArrayOutputStream baos = null;
		ObjectOutputStream oos = null;
		
		try {
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			res = baos.toByteArray();
		} catch (IOException e) {
			System.err.println(e);
		} finally {
			try {
				if (baos != null) {
					baos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return res;
	}
	
	public static Object deserialize(byte[] objectBytes) {
		
		Object res = null;
		InputStream is = null;
		ObjectInputStream ois = null;
		
		try {
			is = new ByteArrayInputStream(objectBytes);
			ois = new ObjectInputStream(is);
			res = ois.readObject();
		} catch (IOException e ) {
			System.err.println(e);
		} catch (ClassNotFoundException e) {
			System.err.println(e);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
			}
		}
		
		return res;
	}
	
	public static <T> T cloneObject(T obj) {
		return (T) deserialize(serialize(obj));
	}

}
