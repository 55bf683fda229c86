package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import com.googlecode.tesseract.android.ResultIterator;
import com.googlecode.tesseract.android.TessBaseAPI;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Proof of the Tesseract stand-in: reads a rendered code line the way OcrEngine/OcrTask call it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TesseractStandInTest {
  static final String LINE = "0100003949753>120000000000234478943216899+ 010001628>";

  /** The line in DejaVu Sans Mono 27 px, black on white, centred: 8-bit grey, one byte a pixel. */
  static byte[] render(String text, int w, int h) throws Exception {
    System.setProperty("java.awt.headless", "true");
    Font font = Font.createFont(Font.TRUETYPE_FONT, new File("/usr/share/fonts/truetype/dejavu/DejaVuSansMono.ttf")).deriveFont(27f);
    BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
    Graphics2D g = img.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0, 0, w, h);
    g.setColor(Color.BLACK);
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g.setFont(font);
    int x = (w - g.getFontMetrics().stringWidth(text)) / 2;
    int y = (h + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2;
    g.drawString(text, x, y);
    g.dispose();
    return ((DataBufferByte) img.getRaster().getDataBuffer()).getData();
  }

  @Test
  public void readsCodeLineWithWordBoxes() throws Exception {
    // As OcrEngine: the build-made asset copied to <cacheDir>/tessdata/oab.traineddata
    Context context = RuntimeEnvironment.getApplication();
    File model = new File(context.getCacheDir(), "tessdata/oab.traineddata");
    model.getParentFile().mkdirs();
    try (InputStream in = context.getAssets().open("oab.traineddata")) {
      Files.copy(in, model.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    int w = 900, h = 62;
    byte[] grey = render(LINE, w, h);

    // As OcrTask: datapath = cacheDir (the parent of tessdata), "oab", OEM 3, the app's whitelist
    TessBaseAPI api = new TessBaseAPI();
    assertTrue(api.init(context.getCacheDir().getAbsolutePath() + File.separator, "oab", 3));
    api.setVariable("tessedit_char_whitelist", "01234567890>+");
    api.setImage(grey, w, h, 1, w);
    long t = System.nanoTime();
    String text = api.getUTF8Text().trim();
    long ms = (System.nanoTime() - t) / 1_000_000;

    List<String> words = new ArrayList<>();
    List<int[]> boxes = new ArrayList<>();
    ResultIterator it = api.getResultIterator();
    it.begin();
    do {
      words.add(it.getUTF8Text(3));
      boxes.add(it.getBoundingBox(3));
    } while (it.next(3));
    it.delete();
    api.clear();
    api.end();
    System.out.println("read in " + ms + " ms: \"" + text + "\" words " + words + " boxes "
        + boxes.stream().map(Arrays::toString).collect(Collectors.joining(" ")));

    assertEquals(LINE, text);
    assertEquals(Arrays.asList("0100003949753>120000000000234478943216899+", "010001628>"), words);
    // OcrTask drops a frame whose word boxes [l,t,r,b] come within 2 px of the border
    for (int[] box : boxes) {
      assertTrue(Arrays.toString(box), box[0] > 2 && box[1] > 2 && box[2] < w - 2 && box[3] < h - 2);
    }
  }
}
