package ti.modules.titanium.ui;

import java.util.Collections;
import java.util.List;

import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.Scriptable;

/**
 * Part of the Titanium runtime's stand-in: a scrollable view of pages (its views). Scrolling to a
 * page sets currentPage and fires scroll; a screen shows the current page.
 */
public class ScrollableViewProxy extends TiProxy {

	public ScrollableViewProxy(TiScope tiScope) {
		super(tiScope, "ScrollableView");
		put("currentPage", this, 0);
	}

	private Scriptable views() {
		return (Scriptable) prop("views");
	}

	private int pageCount() {
		return views() == null ? 0 : views().getIds().length;
	}

	public void scrollTo(int page) {
		if (page < 0 || page >= pageCount()) {
			throw new IllegalArgumentException("No page " + page + " of " + pageCount());
		}
		put("currentPage", this, page);
		fire("scroll", "currentPage", page, "view", views().get(page, views()));
	}

	@Override
	public List<TiProxy> shown() {
		int page = ScriptRuntime.toInt32(prop("currentPage"));
		return page < pageCount() ? Collections.singletonList((TiProxy) views().get(page, views()))
				: Collections.<TiProxy>emptyList();
	}

	@Override
	public String describe() {
		return super.describe() + " page " + text("currentPage") + " of " + pageCount();
	}
}
