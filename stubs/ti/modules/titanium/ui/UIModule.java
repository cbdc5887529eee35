package ti.modules.titanium.ui;

import android.content.pm.ActivityInfo;
import android.widget.Toast;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.titanium.TiContext;
import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/**
 * Stand-in for the Titanium runtime's Titanium.UI: the views these scripts create, with
 * currentWindow and currentTab of the scope. Orientations are Android's, the notification is
 * Android's toast.
 */
public class UIModule extends KrollModule {

	public UIModule(TiContext context) {
		super(context, "UI");
	}

	/** A factory method: the proxy made, given the script's parameters. */
	private interface Factory {
		TiProxy create(TiScope scope);
	}

	private static void factory(TiProxy ui, TiScope scope, String name, Factory factory) {
		ui.method(name, (cx, args) -> factory.create(scope).init(args.length > 0 ? args[0] : null));
	}

	@Override
	public Scriptable createNamespace(TiScope scope) {
		TiProxy ui = new TiProxy(scope, "UI");
		ui.put("currentWindow", ui, scope.window != null ? scope.window : Undefined.instance);
		ui.put("currentTab", ui, scope.tab != null ? scope.tab : Undefined.instance);
		ui.put("PORTRAIT", ui, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		ui.put("LANDSCAPE_LEFT", ui, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		ui.put("NOTIFICATION_DURATION_LONG", ui, Toast.LENGTH_LONG);
		factory(ui, scope, "createTabGroup", TabGroupProxy::new);
		factory(ui, scope, "createTab", TabProxy::new);
		factory(ui, scope, "createWindow", WindowProxy::new);
		// Buttons and labels are plain proxies that only hold their properties; unlike Titanium's,
		// no native widget is made.
		factory(ui, scope, "createButton", s -> new TiProxy(s, "Button"));
		factory(ui, scope, "createLabel", s -> new TiProxy(s, "Label"));
		factory(ui, scope, "createImageView", ImageViewProxy::new);
		factory(ui, scope, "createView", s -> new TiProxy(s, "View") {
			{
				container();
			}
		});
		factory(ui, scope, "createTableView", TableViewProxy::new);
		factory(ui, scope, "createTableViewRow", s -> new TiProxy(s, "TableViewRow") {
			{
				container();
			}
		});
		factory(ui, scope, "createScrollableView", ScrollableViewProxy::new);
		factory(ui, scope, "createWebView", WebViewProxy::new);
		factory(ui, scope, "createAlertDialog", AlertDialogProxy::new);
		// Shows nothing, unlike the real indicator: show and hide only add it to or remove it from
		// the activity's indicators list.
		factory(ui, scope, "createActivityIndicator", s -> new TiProxy(s, "ActivityIndicator") {
			{
				method("show", (cx, args) -> s.activity.indicators.add(this));
				method("hide", (cx, args) -> s.activity.indicators.remove(this));
			}
		});
		factory(ui, scope, "createNotification", s -> new TiProxy(s, "Notification") {
			{
				method("show", (cx, args) -> {
					Toast.makeText(s.activity, text("message"), ScriptRuntime.toInt32(prop("duration"))).show();
					return null;
				});
			}
		});
		return ui;
	}
}
