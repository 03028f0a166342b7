// Stand-in for AndEngine's TexturePackLoader: parses the project's XML texture-pack format from the assets.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.TextureRegion;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Format ({@code basePath + name}, UTF-8):
 * <pre>
 * &lt;texture file="NAME.png" width="1024" height="512"&gt;
 *     &lt;region id="0" name="splash_logo" x="0" y="0" width="400" height="200"/&gt;
 * &lt;/texture&gt;
 * </pre>
 * {@code file} is resolved under the same base path; the PNG is decoded by {@link TexturePack#loadTexture()}.
 */
public class TexturePackLoader {
	private final TextureManager mTextureManager;
	private final String mAssetBasePath;

	public TexturePackLoader(final TextureManager pTextureManager, final String pAssetBasePath) {
		this.mTextureManager = pTextureManager;
		this.mAssetBasePath = pAssetBasePath;
	}

	/** @throws TexturePackParseException if the file is missing or malformed, or a region lacks an attribute or repeats an id. */
	public TexturePack loadFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws TexturePackParseException {
		final String path = this.mAssetBasePath + pAssetPath;
		final Document document;
		try (InputStream in = pAssetManager.open(path)) {
			final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler()); /* report errors by exception only, not on stderr */
			document = builder.parse(in);
		} catch (final Exception e) {
			throw new TexturePackParseException("Cannot read texture pack " + path + ": " + e, e);
		}
		final Element root = document.getDocumentElement();
		if (!"texture".equals(root.getTagName())) {
			throw new TexturePackParseException(path + ": root element must be <texture>, not <" + root.getTagName() + ">");
		}
		final int width = intAttribute(path, root, "width");
		final int height = intAttribute(path, root, "height");
		// Filtering is fixed at BILINEAR here, whereas AndEngine's parser takes the filter and
		// wrap settings from attributes on the texture element.
		final BitmapTextureAtlas texture = new BitmapTextureAtlas(this.mTextureManager, width, height, TextureOptions.BILINEAR);
		BitmapTextureAtlasTextureRegionFactory.createFromSource(texture,
				new TexturePackBitmapSource(pAssetManager, this.mAssetBasePath + attribute(path, root, "file"), width, height), 0, 0);
		final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
		final NodeList regions = root.getElementsByTagName("region");
		for (int i = 0; i < regions.getLength(); i++) {
			final Element region = (Element) regions.item(i);
			final int id = intAttribute(path, region, "id");
			// Only position, size and name are read; AndEngine's parser also reads rotation and
			// trim attributes and builds regions that keep them.
			final TextureRegion textureRegion = new TextureRegion(texture, intAttribute(path, region, "x"), intAttribute(path, region, "y"),
					intAttribute(path, region, "width"), intAttribute(path, region, "height"), attribute(path, region, "name"));
			if (!library.put(id, textureRegion)) {
				throw new TexturePackParseException(path + ": region id " + id + " appears twice");
			}
		}
		return new TexturePack(texture, library);
	}

	private static String attribute(final String pPath, final Element pElement, final String pName) throws TexturePackParseException {
		if (!pElement.hasAttribute(pName)) {
			throw new TexturePackParseException(pPath + ": <" + pElement.getTagName() + "> lacks attribute '" + pName + "'");
		}
		return pElement.getAttribute(pName);
	}

	private static int intAttribute(final String pPath, final Element pElement, final String pName) throws TexturePackParseException {
		final String value = attribute(pPath, pElement, pName);
		try {
			return Integer.parseInt(value.trim());
		} catch (final NumberFormatException e) {
			throw new TexturePackParseException(pPath + ": attribute " + pName + "=\"" + value + "\" is not an integer", e);
		}
	}
}
