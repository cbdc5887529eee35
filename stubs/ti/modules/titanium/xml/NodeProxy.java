package ti.modules.titanium.xml;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.appcelerator.titanium.TiProxy;
import org.appcelerator.titanium.TiScope;
import org.mozilla.javascript.ScriptRuntime;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Part of the Titanium runtime's stand-in: its DOM over the JDK's XML classes. A document has
 * documentElement; a node has nodeValue, text, getElementsByTagName(name), getAttribute(name) and
 * evaluate(xpath); node lists have length and item(i).
 */
public class NodeProxy extends TiProxy {

	/**
	 * Only these members exist, unlike Titanium's DOM nodes, so nodeName, childNodes, attributes
	 * and the other DOM properties read as undefined here.
	 */
	public NodeProxy(TiScope tiScope, Node node) {
		super(tiScope, "Node");
		if (node instanceof Document) {
			put("documentElement", this, new NodeProxy(tiScope, ((Document) node).getDocumentElement()));
		}
		put("nodeValue", this, node.getNodeValue());
		put("text", this, node.getTextContent());
		method("getElementsByTagName", (cx, args) -> list(tiScope, node instanceof Document
				? ((Document) node).getElementsByTagName(ScriptRuntime.toString(args[0]))
				: ((Element) node).getElementsByTagName(ScriptRuntime.toString(args[0]))));
		method("getAttribute", (cx, args) -> ((Element) node).getAttribute(ScriptRuntime.toString(args[0])));
		method("evaluate", (cx, args) -> {
			try {
				return list(tiScope, (NodeList) XPathFactory.newDefaultInstance().newXPath()
						.evaluate(ScriptRuntime.toString(args[0]), node, XPathConstants.NODESET));
			} catch (XPathExpressionException e) {
				throw ScriptRuntime.constructError("Error", e.getMessage());
			}
		});
	}

	/** A document parsed from these bytes, or null where they aren't XML. */
	public static NodeProxy parse(TiScope tiScope, byte[] data) {
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler());
			return new NodeProxy(tiScope, builder.parse(new ByteArrayInputStream(data)));
		} catch (Exception e) {
			return null;
		}
	}

	private static TiProxy list(TiScope tiScope, NodeList nodes) {
		List<NodeProxy> items = new ArrayList<NodeProxy>();
		for (int i = 0; i < nodes.getLength(); i++) {
			items.add(new NodeProxy(tiScope, nodes.item(i)));
		}
		return new TiProxy(tiScope, "NodeList") {
			{
				put("length", this, items.size());
				method("item", (cx, args) -> {
					int index = ScriptRuntime.toInt32(args[0]);
					return index < items.size() ? items.get(index) : null;
				});
			}
		};
	}
}
