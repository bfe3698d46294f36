/*
 * Part of the backend replacement (stubs/server): the sticker SDK's servers (com.norromex). The store
 * list at sdk.sticker-host.example/api/content/list ({"succ":1,"banner":P,"packages":[P]}, P being
 * {id,name,description,banner,preview,thumb,zip}), the files those urls name (plain placeholder PNGs
 * and each package's zip: icon.png, thumbs/<n>.png, gifs/<n>.gif), and one sticker's GIF at
 * sdk.gifhost.example/api/content/single?gifid=<package>/<name>. Packages come from seed.json
 * ("stickerPackages", "stickerBanner"); the images and two-frame GIFs are drawn here from their colours.
 */
package gymserver;

import static gymserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

public class StickerEndpoints {

	static final String FILES = "http://sdk.sticker-host.example/api/content/files/";

	/** Each sticker's GIF by "<package>/<name>". */
	static final Map<String, byte[]> gifs = new LinkedHashMap<String, byte[]>();

	static void register() throws IOException {
		JsonObject seed = GymServer.store.seed;
		JsonArray packages = new JsonArray();
		JsonObject banner = null;
		if (seed.has("stickerPackages")) {
			for (JsonElement e : seed.getAsJsonArray("stickerPackages")) {
				JsonObject pkg = e.getAsJsonObject();
				JsonObject listed = publish(pkg);
				packages.add(listed);
				if (str(pkg, "id").equals(str(seed, "stickerBanner"))) {
					banner = listed;
				}
			}
		}
		JsonObject list = new JsonObject();
		list.addProperty("succ", 1);
		list.add("banner", banner);
		list.add("packages", packages);
		final String listText = list.toString();
		GymServer.registerOpen("api/content/list", request -> GymServer.json(listText));
		GymServer.registerOpen("api/content/single", request -> {
			byte[] gif = gifs.get(request.get("gifid", ""));
			return gif == null ? new GymServer.Reply(404, new byte[0], "text/plain")
					: new GymServer.Reply(200, gif, "image/gif");
		});
	}

	/** Draws a package's files, keeps them to be served, and returns its store record. */
	private static JsonObject publish(JsonObject pkg) throws IOException {
		String id = str(pkg, "id");
		Color color = new Color(Integer.parseInt(str(pkg, "color"), 16));
		ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
			zipEntry(zip, "icon.png", png(32, 32, color));
			int i = 0;
			for (JsonElement e : pkg.getAsJsonArray("stickers")) {
				String name = e.getAsString();
				Color other = new Color(color.getRGB() ^ (0x3F << (8 * (i++ % 3))));
				byte[] gif = gif(color, other);
				gifs.put(id + "/" + name, gif);
				zipEntry(zip, "thumbs/" + name + ".png", png(48, 48, other));
				zipEntry(zip, "gifs/" + name + ".gif", gif);
			}
		}
		String base = "/api/content/files/" + id;
		GymServer.stored.put(base + ".zip", zipBytes.toByteArray());
		GymServer.stored.put(base + "/banner.png", png(320, 160, color));
		GymServer.stored.put(base + "/preview.png", png(240, 120, color.darker()));
		GymServer.stored.put(base + "/thumb.png", png(48, 48, color));
		JsonObject listed = new JsonObject();
		listed.addProperty("id", id);
		listed.addProperty("name", str(pkg, "name"));
		listed.addProperty("description", str(pkg, "description"));
		listed.addProperty("banner", FILES + id + "/banner.png");
		listed.addProperty("preview", FILES + id + "/preview.png");
		listed.addProperty("thumb", FILES + id + "/thumb.png");
		listed.addProperty("zip", FILES + id + ".zip");
		return listed;
	}

	private static void zipEntry(ZipOutputStream zip, String name, byte[] data) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(data);
		zip.closeEntry();
	}

	private static byte[] png(int w, int h, Color color) throws IOException {
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, w, h);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	/** A 24x24 GIF of two frames (200 ms each, looping): a square of the first colour, then a disc of the second on it. */
	private static byte[] gif(Color first, Color second) throws IOException {
		BufferedImage a = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = a.createGraphics();
		g.setColor(first);
		g.fillRect(0, 0, 24, 24);
		g.dispose();
		BufferedImage b = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
		g = b.createGraphics();
		g.setColor(first);
		g.fillRect(0, 0, 24, 24);
		g.setColor(second);
		g.fillOval(4, 4, 16, 16);
		g.dispose();
		ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(stream);
			writer.prepareWriteSequence(null);
			for (BufferedImage frame : new BufferedImage[] { a, b }) {
				IIOMetadata meta = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(frame), null);
				String format = meta.getNativeMetadataFormatName();
				IIOMetadataNode root = (IIOMetadataNode) meta.getAsTree(format);
				IIOMetadataNode control = new IIOMetadataNode("GraphicControlExtension");
				control.setAttribute("disposalMethod", "none");
				control.setAttribute("userInputFlag", "FALSE");
				control.setAttribute("transparentColorFlag", "FALSE");
				control.setAttribute("delayTime", "20");
				control.setAttribute("transparentColorIndex", "0");
				root.appendChild(control);
				IIOMetadataNode apps = new IIOMetadataNode("ApplicationExtensions");
				IIOMetadataNode loop = new IIOMetadataNode("ApplicationExtension");
				loop.setAttribute("applicationID", "NETSCAPE");
				loop.setAttribute("authenticationCode", "2.0");
				loop.setUserObject(new byte[] { 1, 0, 0 });
				apps.appendChild(loop);
				root.appendChild(apps);
				meta.setFromTree(format, root);
				writer.writeToSequence(new IIOImage(frame, null, meta), null);
			}
			writer.endWriteSequence();
		}
		writer.dispose();
		return out.toByteArray();
	}
}
