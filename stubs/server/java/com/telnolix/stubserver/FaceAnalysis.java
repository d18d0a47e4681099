// Stand-in for the maker's face analysis: a plain computation of the report from the uploaded
// photo's pixels (brightness, redness, texture, dark spots per face region), and of the "AI
// photos" as simple transforms of it. It is not a skin diagnosis.
package com.telnolix.stubserver;

import com.google.gson.JsonElement;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;

import javax.imageio.ImageIO;

final class FaceAnalysis {
    private FaceAnalysis() {
    }

    /** Measures of one rectangle of the photo, each 0..1. */
    static final class Region {
        double luminance, redness, texture, darkShare, highlightShare;
    }

    static Region measure(BufferedImage image, double x0, double y0, double x1, double y1) {
        int ax = (int) (x0 * image.getWidth()), ay = (int) (y0 * image.getHeight());
        int bx = Math.max(ax + 1, (int) (x1 * image.getWidth())), by = Math.max(ay + 1, (int) (y1 * image.getHeight()));
        double sum = 0, sumSq = 0, red = 0, gradient = 0;
        int dark = 0, bright = 0, n = 0;
        for (int y = ay; y < by; y++) {
            for (int x = ax; x < bx; x++) {
                int rgb = image.getRGB(x, y);
                int r = rgb >> 16 & 0xFF, g = rgb >> 8 & 0xFF, b = rgb & 0xFF;
                double lum = (0.299 * r + 0.587 * g + 0.114 * b) / 255;
                sum += lum;
                sumSq += lum * lum;
                red += Math.max(0, r - (g + b) / 2.0) / 255;
                if (x + 1 < bx) {
                    int next = image.getRGB(x + 1, y);
                    gradient += Math.abs(lum - (0.299 * (next >> 16 & 0xFF) + 0.587 * (next >> 8 & 0xFF) + 0.114 * (next & 0xFF)) / 255);
                }
                n++;
            }
        }
        Region region = new Region();
        region.luminance = sum / n;
        region.redness = Math.min(1, red / n * 4);
        region.texture = Math.min(1, gradient / n * 10);
        double sd = Math.sqrt(Math.max(0, sumSq / n - region.luminance * region.luminance));
        for (int y = ay; y < by; y++) {
            for (int x = ax; x < bx; x++) {
                int rgb = image.getRGB(x, y);
                double lum = (0.299 * (rgb >> 16 & 0xFF) + 0.587 * (rgb >> 8 & 0xFF) + 0.114 * (rgb & 0xFF)) / 255;
                if (lum < region.luminance - 1.5 * sd - 0.02) dark++;
                if (lum > region.luminance + 1.5 * sd + 0.02) bright++;
            }
        }
        region.darkShare = dark / (double) n;
        region.highlightShare = bright / (double) n;
        return region;
    }

    /** 1 mild, 2 moderate, 3 severe, by thresholds on a 0..1 measure. */
    static int level(double value, double moderate, double severe) {
        return value >= severe ? 3 : value >= moderate ? 2 : 1;
    }

    static int score(double badness) {
        return (int) Math.round(Math.max(40, Math.min(99, 99 - badness * 60)));
    }

    static Map<String, Object> analyse(byte[] photo, int id, int userId, String baseUrl, Map<String, byte[]> files) {
        BufferedImage image;
        try {
            image = ImageIO.read(new ByteArrayInputStream(photo));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            throw new IllegalArgumentException("the photo is not an image");
        }
        Region face = measure(image, 0.2, 0.15, 0.8, 0.85);
        Region forehead = measure(image, 0.3, 0.15, 0.7, 0.3);
        Region nose = measure(image, 0.42, 0.4, 0.58, 0.6);
        Region left = measure(image, 0.22, 0.45, 0.4, 0.65);
        Region right = measure(image, 0.6, 0.45, 0.78, 0.65);
        Region chin = measure(image, 0.38, 0.75, 0.62, 0.88);
        Region leftEye = measure(image, 0.28, 0.38, 0.42, 0.45);
        Region rightEye = measure(image, 0.58, 0.38, 0.72, 0.45);

        String photoName = "record-" + id + "-prototype.jpg";
        files.put(photoName, photo);
        String photoUrl = baseUrl + "/files/" + photoName;

        List<Map<String, Object>> items = new ArrayList<>();
        List<Map<String, Object>> skinTypes = new ArrayList<>();
        String[][] regions = {{"forehead", "Forehead"}, {"nose", "Nose"}, {"left", "Left cheek"}, {"right", "Right cheek"}, {"chin", "Chin"}};
        Region[] measured = {forehead, nose, left, right, chin};
        int oily = 0, dry = 0;
        for (int i = 0; i < regions.length; i++) {
            String degreeTag = measured[i].highlightShare > 0.06 ? "oily" : measured[i].texture > 0.35 ? "dry" : "neutral";
            if (degreeTag.equals("oily")) oily++;
            if (degreeTag.equals("dry")) dry++;
            Map<String, Object> part = testItem(regions[i][0], regions[i][1], level(measured[i].highlightShare, 0.03, 0.06), photoUrl,
                    "Care for <span>" + degreeTag + "</span> skin: " + SKIN_ADVICE.get(degreeTag));
            part.put("degreeTag", degreeTag);
            part.put("degree", degreeTag.substring(0, 1).toUpperCase(Locale.US) + degreeTag.substring(1));
            skinTypes.add(part);
        }
        String skinType = oily >= 3 ? "oily" : dry >= 3 ? "dry" : "neutral";
        Map<String, Object> skin = item("skinType", "肤质", oily >= 3 || dry >= 3 ? 2 : 1, skinType, photoUrl,
                "Oil shine and texture differ across the face.", SKIN_ADVICE.get(skinType));
        skin.put("skinTypeDetailsList", skinTypes);
        items.add(skin);

        int colour = level(1 - face.luminance, 0.45, 0.65);
        items.add(item("skinColour", "肤色", colour, new String[]{"Fair", "Natural", "Dark"}[colour - 1], photoUrl,
                "Skin tone follows the overall brightness of the face.", "Use sun protection every day."));
        int sensitivity = level(face.redness, 0.25, 0.45);
        items.add(item("sensitivity", "敏感度", sensitivity, new String[]{"Low", "Medium", "High"}[sensitivity - 1], photoUrl,
                "Redness shows how reactive the skin is.", "Choose <span>fragrance-free</span> products."));
        int pores = level(nose.texture, 0.2, 0.4);
        items.add(item("pore", "毛孔", pores, String.valueOf((int) Math.round(nose.texture * 400)), photoUrl,
                "Fine texture around the nose shows open pores.", "Cleanse gently and <span>tone</span> after washing."));
        int blackHeads = (int) Math.round(nose.darkShare * 1000);
        items.add(item("blackHead", "黑头", level(nose.darkShare, 0.01, 0.03), String.valueOf(blackHeads), photoUrl,
                "Dark dots on the nose are blackheads.", "Use the <span>blackhead care</span> device twice a week."));
        int acne = (int) Math.round((left.redness + right.redness + chin.redness) * 10);
        items.add(item("douDou", "痘痘", level((left.redness + right.redness + chin.redness) / 3, 0.2, 0.4), String.valueOf(acne), photoUrl,
                "Red spots on cheeks and chin.", "Keep the skin clean and do not squeeze."));
        double spotShare = (left.darkShare + right.darkShare + forehead.darkShare) / 3;
        items.add(item("spotsContours", "色斑", level(spotShare, 0.02, 0.05), String.format(Locale.US, "%.4f", spotShare), photoUrl,
                "Darker patches on the cheeks and forehead.", "Use <span>vitamin C</span> serum and sun protection."));

        Map<String, Object> darkCircle = item("darkCircle", "黑眼圈", 1, "", photoUrl,
                "Under-eye skin darker than the cheeks.", "Sleep well and use an eye cream.");
        List<Map<String, Object>> eyes = new ArrayList<>();
        int maxEye = 1;
        for (Object[] eye : new Object[][]{{"left", leftEye, left}, {"right", rightEye, right}}) {
            double difference = ((Region) eye[2]).luminance - ((Region) eye[1]).luminance;
            int eyeLevel = level(difference, 0.08, 0.16);
            maxEye = Math.max(maxEye, eyeLevel);
            Map<String, Object> part = testItem((String) eye[0], eye[0] + " eye", eyeLevel, photoUrl, "Use an eye cream at night.");
            part.put("degreeTag", difference > 0.08 ? "brown" : "none");
            eyes.add(part);
        }
        darkCircle.put("level", maxEye);
        darkCircle.put("darkCircleDetailsList", eyes);
        items.add(darkCircle);

        Map<String, Object> wrinkle = item("Wrinkle", "细纹", 1, "", photoUrl,
                "Lines on the forehead and around the eyes.", "Moisturise and use the <span>RF</span> device.");
        List<Map<String, Object>> lines = new ArrayList<>();
        lines.add(testItem("wrinkleSeg", "Expression lines", level(forehead.texture, 0.25, 0.45), photoUrl, "Relax the forehead."));
        lines.add(testItem("wrinkleThin", "Fine lines", level((leftEye.texture + rightEye.texture) / 2, 0.25, 0.45), photoUrl, "Moisturise the eye area."));
        wrinkle.put("level", Math.max((Integer) lines.get(0).get("level"), (Integer) lines.get(1).get("level")));
        wrinkle.put("wrinkleItemList", lines);
        items.add(wrinkle);

        Map<String, Object> chart = new LinkedHashMap<>();
        chart.put("healthyScore", score(face.redness));
        chart.put("pureScore", score(spotShare * 10));
        chart.put("exquisiteScore", score(nose.texture));
        chart.put("smoothScore", score(face.texture));
        chart.put("wrinkleScore", score(forehead.texture));
        chart.put("brightScore", score(1 - face.luminance));
        int total = 0;
        for (Object value : chart.values()) total += (Integer) value;
        total /= chart.size();

        Map<String, Object> record = new LinkedHashMap<>();
        record.put("id", id);
        record.put("userId", userId);
        record.put("createDate", System.currentTimeMillis());
        record.put("skinType", skinType);
        record.put("skinChartResult", chart);
        record.put("recordItemList", items);
        record.put("totalScore", String.valueOf(total));
        record.put("skinAge", String.valueOf(20 + (100 - total) / 2));
        record.put("beauty", String.valueOf(Math.min(99, total + 5)));
        record.put("conclusion", "Overall score " + total + ": " + SKIN_ADVICE.get(skinType));
        record.put("aiimages", aiImages(image, id, photoUrl, baseUrl, files));
        return record;
    }

    static final Map<String, String> SKIN_ADVICE = new LinkedHashMap<>();

    static {
        SKIN_ADVICE.put("oily", "control oil and cleanse twice a day.");
        SKIN_ADVICE.put("neutral", "keep the routine and moisturise lightly.");
        SKIN_ADVICE.put("dry", "moisturise morning and night.");
    }

    static Map<String, Object> item(String tag, String name, int level, String number, String imgPath, String reason, String proposal) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("tag", tag);
        item.put("name", name);
        item.put("level", level);
        item.put("number", number);
        item.put("reason", reason);
        item.put("proposal", proposal);
        item.put("imgPath", imgPath);
        return item;
    }

    static Map<String, Object> testItem(String tag, String name, int level, String imgPath, String proposal) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("tag", tag);
        item.put("name", name);
        item.put("level", level);
        item.put("score", score((level - 1) / 2.0));
        item.put("degree", new String[]{"Mild", "Moderate", "Severe"}[level - 1]);
        item.put("degreeTag", "none");
        item.put("nameTag", tag);
        item.put("imgPath", imgPath);
        item.put("proposal", proposal);
        return item;
    }

    /** The photo itself and three transforms, named as the app reads them: gray (texture), pink (the
     *  red channel, sensitivity), brown (raised contrast, spots). */
    static List<Map<String, Object>> aiImages(BufferedImage image, int id, String photoUrl, String baseUrl, Map<String, byte[]> files) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(aiImage("prototype", photoUrl, "Your photo"));
        String[][] kinds = {{"gray", "Texture: the photo in grey"}, {"pink", "Redness: the red channel"}, {"brown", "Spots: raised contrast"}};
        for (String[] kind : kinds) {
            BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int rgb = image.getRGB(x, y);
                    int r = rgb >> 16 & 0xFF, g = rgb >> 8 & 0xFF, b = rgb & 0xFF;
                    int v = (int) (0.299 * r + 0.587 * g + 0.114 * b);
                    int value;
                    if (kind[0].equals("gray")) value = v << 16 | v << 8 | v;
                    else if (kind[0].equals("pink")) value = r << 16;
                    else {
                        int c = Math.max(0, Math.min(255, (v - 128) * 2 + 128));
                        value = c << 16 | c << 8 | c;
                    }
                    out.setRGB(x, y, value);
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                ImageIO.write(out, "jpg", bytes);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            String name = "record-" + id + "-" + kind[0] + ".jpg";
            files.put(name, bytes.toByteArray());
            list.add(aiImage(kind[0], baseUrl + "/files/" + name, kind[1]));
        }
        return list;
    }

    static Map<String, Object> aiImage(String name, String url, String desc) {
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("name", name);
        image.put("url", url);
        image.put("desc", desc);
        return image;
    }

    /** One group per month, newest first, of the page's records. */
    static List<Map<String, Object>> recordList(List<Map<String, Object>> records, int pageNum, int pageSize) {
        List<Map<String, Object>> groups = new ArrayList<>();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        Map<String, Object> group = null;
        for (int i = from; i < Math.min(records.size(), from + pageSize); i++) {
            Map<String, Object> record = records.get(i);
            String yearMonth = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date((Long) record.get("createDate")));
            if (group == null || !yearMonth.equals(group.get("yearMonth"))) {
                group = new LinkedHashMap<>();
                group.put("yearMonth", yearMonth);
                group.put("list", new ArrayList<Map<String, Object>>());
                groups.add(group);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("recordId", record.get("id"));
            item.put("createDate", record.get("createDate"));
            item.put("score", Integer.parseInt((String) record.get("totalScore")));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> list = (List<Map<String, Object>>) group.get("list");
            list.add(item);
        }
        return groups;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> items(Map<String, Object> record) {
        return (List<Map<String, Object>>) record.get("recordItemList");
    }

    /** Each test item over time, oldest first: scores, or levels for skin type, wrinkles and dark circles. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> chart(List<Map<String, Object>> newestFirst) {
        List<Map<String, Object>> records = new ArrayList<>(newestFirst);
        Collections.reverse(records);
        List<Map<String, Object>> chart = new ArrayList<>();
        if (records.isEmpty()) return chart;
        for (Map<String, Object> first : items(records.get(0))) {
            String tag = (String) first.get("tag");
            String chartTag = tag.equals("Wrinkle") ? "wrinkle" : tag;
            Map<String, Object> model = new LinkedHashMap<>();
            model.put("name", first.get("name"));
            model.put("tag", chartTag);
            String subKey = tag.equals("skinType") ? "skinTypeDetailsList" : tag.equals("darkCircle") ? "darkCircleDetailsList"
                    : tag.equals("Wrinkle") ? "wrinkleItemList" : null;
            if (subKey == null) {
                List<Map<String, Object>> points = new ArrayList<>();
                for (Map<String, Object> record : records) {
                    for (Map<String, Object> item : items(record)) {
                        if (tag.equals(item.get("tag"))) {
                            points.add(point(record, score(((Integer) item.get("level") - 1) / 2.0), String.valueOf(item.get("level"))));
                        }
                    }
                }
                model.put("chartDataList", points);
            } else {
                List<Map<String, Object>> subItems = new ArrayList<>();
                for (Map<String, Object> sub : (List<Map<String, Object>>) first.get(subKey)) {
                    Map<String, Object> data = new LinkedHashMap<>();
                    data.put("name", sub.get("name"));
                    data.put("tag", sub.get("tag"));
                    List<Map<String, Object>> points = new ArrayList<>();
                    for (Map<String, Object> record : records) {
                        for (Map<String, Object> item : items(record)) {
                            if (!tag.equals(item.get("tag"))) continue;
                            for (Map<String, Object> part : (List<Map<String, Object>>) item.get(subKey)) {
                                if (sub.get("tag").equals(part.get("tag"))) {
                                    String level = tag.equals("skinType") ? (String) part.get("degreeTag") : String.valueOf(part.get("level"));
                                    points.add(point(record, (Integer) part.get("score"), level));
                                }
                            }
                        }
                    }
                    data.put("chartDataList", points);
                    subItems.add(data);
                }
                model.put("itemList", subItems);
            }
            chart.add(model);
        }
        return chart;
    }

    static Map<String, Object> point(Map<String, Object> record, int score, String level) {
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("createData", record.get("createDate"));
        point.put("score", score);
        point.put("level", level);
        return point;
    }

    static List<Map<String, Object>> aiPhotos(List<Map<String, Object>> records, int pageNum, int pageSize) {
        List<Map<String, Object>> list = new ArrayList<>();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < Math.min(records.size(), from + pageSize); i++) {
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("createDate", records.get(i).get("createDate"));
            photo.put("prototype", photoUrl(records.get(i)));
            photo.put("aiimages", records.get(i).get("aiimages"));
            list.add(photo);
        }
        return list;
    }

    static Map<String, Object> aiImage(Map<String, Object> record) {
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date((Long) record.get("createDate"))));
        image.put("prototype", photoUrl(record));
        image.put("aiimages", record.get("aiimages"));
        return image;
    }

    /** The URL of the record's own photo, its first AI image. */
    @SuppressWarnings("unchecked")
    static Object photoUrl(Map<String, Object> record) {
        return ((List<Map<String, Object>>) record.get("aiimages")).get(0).get("url");
    }

    /**
     * The plan of a record. Its devices and consumables are the first page of what the plan's
     * load-more goes on through: firstPage gets a kind and the tags the app sends then (its
     * problems' tags, wrinkles as their two kinds). A record with no problem gets neither list.
     */
    static Map<String, Object> customized(Map<String, Object> record, BiFunction<String, String, JsonElement> firstPage) {
        Map<String, Object> customized = new LinkedHashMap<>();
        List<Map<String, Object>> problems = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        for (Map<String, Object> item : items(record)) {
            if ((Integer) item.get("level") > 1 || "skinType".equals(item.get("tag"))) {
                problems.add(item);
                tags.add("Wrinkle".equals(item.get("tag")) ? "wrinkleSeg,wrinkleThin" : (String) item.get("tag"));
            }
        }
        String sent = String.join(",", tags);
        if (!problems.isEmpty()) {
            customized.put("devices", firstPage.apply("devices", sent));
            customized.put("consumables", firstPage.apply("consumables", sent));
        }
        customized.put("recordItem", problems);
        customized.put("skinType", record.get("skinType"));
        return customized;
    }
}
