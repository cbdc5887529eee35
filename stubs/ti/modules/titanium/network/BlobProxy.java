package ti.modules.titanium.network;

import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;

/**
 * Part of the Titanium runtime's stand-in: a blob, the bytes of an answer (responseData), which a
 * file can write.
 */
public class BlobProxy extends TiProxy {

	public final byte[] bytes;

	public BlobProxy(TiScope tiScope, byte[] bytes) {
		super(tiScope, "Blob");
		this.bytes = bytes;
		put("length", this, bytes.length);
	}
}
