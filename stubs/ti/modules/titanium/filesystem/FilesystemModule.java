package ti.modules.titanium.filesystem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

import ti.modules.titanium.network.BlobProxy;

/**
 * Stand-in for the Titanium runtime's Titanium.Filesystem: applicationDataDirectory is the app's
 * data folder on Android; getFile(dir, name) gives a file with write(data) and nativePath.
 */
public class FilesystemModule extends KrollModule {

	public FilesystemModule(TiContext context) {
		super(context, "Filesystem");
	}

	@Override
	public Scriptable createNamespace(TiScope scope) {
		TiProxy filesystem = new TiProxy(scope, "Filesystem");
		// This joins exactly two arguments; Titanium's getFile joins any number of path parts.
		filesystem.method("getFile", (cx, args) -> file(scope, new File(ScriptRuntime.toString(args[0]),
				ScriptRuntime.toString(args[1]))));
		filesystem.put("applicationDataDirectory", filesystem, scope.activity.getFilesDir().getAbsolutePath());
		return filesystem;
	}

	private static TiProxy file(TiScope scope, File file) {
		// These files only have nativePath and write; Titanium's files can also read, check
		// existence and delete.
		return new TiProxy(scope, "File") {
			{
				put("nativePath", this, "file://" + file.getAbsolutePath());
				method("write", (cx, args) -> {
					byte[] data = args[0] instanceof BlobProxy ? ((BlobProxy) args[0]).bytes
							: ScriptRuntime.toString(args[0]).getBytes(StandardCharsets.UTF_8);
					try (OutputStream out = new FileOutputStream(file)) {
						out.write(data);
						return true;
					} catch (IOException e) {
						return false;
					}
				});
			}
		};
	}
}
