// Stand-in for the app's content server, on this machine: serves a data file (see
// sample-data.xml) in the forms the app asks for, and keeps the feedback it is sent.
// Start: java -cp target/classes contentserver.ContentServer stubs/contentserver/sample-data.xml
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

public class ContentServer {
	public static final int PORT = 8056;
	/** Every feedback received: contact, content, topic id. */
	public final List<String[]> feedback = Collections.synchronizedList(new ArrayList<String[]>());
	/** Every request received: path and query. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	final Element data;
	final HttpServer server;

	public static void main(String[] args) throws Exception {
		new ContentServer(Files.readAllBytes(Paths.get(args[0])));
		System.out.println("Content server on http://127.0.0.1:" + PORT + "/");
	}

	public ContentServer(byte[] dataFile) throws Exception {
		System.setProperty("java.awt.headless", "true");
		data = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(dataFile)).getDocumentElement();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", exchange -> {
			byte[] body;
			try {
				body = answer(exchange);
			} catch (Exception e) {
				body = null;
			}
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null) {
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The answer's body, or null when there is nothing to serve. */
	byte[] answer(HttpExchange exchange) throws Exception {
		String path = exchange.getRequestURI().getPath();
		requests.add(exchange.getRequestURI().toString());
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String id = query.getOrDefault("id", "");
		StringBuilder out = new StringBuilder();
		if (path.equals("/feedback.ashx")) {
			feedback.add(new String[] { query.get("mail"), query.get("content"), id });
			System.out.println("feedback: " + query);
			out.append("<ok/>");
		} else if (path.equals("/list.ashx")) {
			List<Element> items = new ArrayList<>();
			for (Element item : elements(data, "item", null)) {
				if (item.getAttribute("type").equals(query.get("type")) && item.getAttribute("t").contains(query.get("title"))
						&& (query.get("classes").isEmpty() || item.getAttribute("classes").equals(query.get("classes")))) {
					items.add(item);
				}
			}
			if ("5".equals(query.get("sort"))) {
				Collections.shuffle(items);
			} else {
				items.sort(Comparator.comparing((Element item) -> -Long.parseLong(item.getAttribute("id"))));
			}
			int size = Integer.parseInt(query.get("size")), from = (Integer.parseInt(query.get("page")) - 1) * size;
			list(out, items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
		} else if (path.equals("/flashinterface/getnewsdetailsnew.ashx")) {
			Element news = elements(data, "news", id).get(0);
			out.append("<article><![CDATA[<root><news id=\"").append(escape(id)).append("\" t=\"").append(escape(news.getAttribute("t"))).append("\"/>");
			list(out, elements(news, "c", null));
			out.append("</root>]]></article>");
		} else if (path.startsWith("/m/detail/")) {
			List<Element> found = elements(data, "item", id);
			found.addAll(elements(data, "news", id));
			out.append("<html><body><h1>").append(escape(found.get(0).getAttribute("t"))).append("</h1></body></html>");
		} else if (path.startsWith("/pic/")) {
			BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			Graphics graphics = image.getGraphics();
			graphics.setColor(Color.decode(elements(data, "pic", null).stream().filter(pic -> path.replace("/2000", "").equals("/pic/" + pic.getAttribute("name"))).findFirst().get().getAttribute("color")));
			graphics.fillRect(0, 0, 64, 64);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			return png.toByteArray();
		} else {
			String tag = path.equals("/ad.ashx") ? "ad" : path.equals("/topics.ashx") ? "topic" : path.equals("/item.ashx") ? "item" : path.startsWith("/app/banner") ? "banner" : null;
			list(out, elements(data, tag, path.equals("/item.ashx") ? id : null));
		}
		return out.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** The elements named tag under parent, only those of this id when an id is given. */
	static List<Element> elements(Element parent, String tag, String id) {
		List<Element> list = new ArrayList<>();
		NodeList nodes = parent.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			if (id == null || ((Element) nodes.item(i)).getAttribute("id").equals(id)) {
				list.add((Element) nodes.item(i));
			}
		}
		return list;
	}

	/** The elements as the app's list format: their attributes, in a <list>. */
	static void list(StringBuilder out, List<Element> elements) {
		out.append("<list>");
		for (Element element : elements) {
			out.append('<').append(element.getTagName());
			NamedNodeMap attributes = element.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++) {
				out.append(' ').append(attributes.item(i).getNodeName()).append("=\"").append(escape(attributes.item(i).getNodeValue())).append('"');
			}
			out.append("/>");
		}
		out.append("</list>");
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace(">", "&gt;");
	}
}
