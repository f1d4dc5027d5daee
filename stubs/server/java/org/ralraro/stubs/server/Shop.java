/*
 * Stand-in for the print shop's server, used by tests and the start command: the state behind ShopServer
 * and the answer of every endpoint. It reads its catalogue, accounts, addresses, coupons, recharge cards,
 * self-pickup points, couriers, adverts, custom configs and seed orders from shop-data.txt, keeps carts, orders,
 * comments, sales and uploads in memory, and computes each answer from that state and the request, in
 * the format LogicHttpClient parses (XML, JSON or plain text; cents or yuan as each parser reads them).
 */
package org.ralraro.stubs.server;

import java.io.*;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

class Shop {

	static final String PIC = "http://pic.print-platform.example/img/", UP = "http://203.0.113.10/photo/";
	static final Pattern PHOTO = Pattern.compile("<photo [^>]*>");

	/** 一个回答：状态码、类型、内容 */
	static class Res {
		final int code;
		final String type;
		final byte[] body;

		Res(int code, String type, String body) {
			this(code, type, utf8(body));
		}

		Res(int code, String type, byte[] body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}
	}

	static class Acc { String id, name, pwd, open, email, level, reg; int bal, points; }
	static class Col { String id, product, sort, title, words; int list, days; boolean made; List<Sku> skus = new ArrayList<Sku>(); }
	static class Sku { String id, pv, title; int price; Col col; }
	static class Line { String id, acc, date, title, img; Sku sku; int count, total; boolean photo; }
	static class Addr { String id, acc, area, name, mobile, phone, zip, text; }
	static class Ord { String id, acc, date, pay = "", courier, name, addr, phone, ident, coupon; int status, goods, ship, total; boolean insured, remarked; long time; List<Line> lines; }
	static class Coupon { String code, title, from, to, scopeTitle, scope, status; int min, cut, rate, postCut, postRate; }

	final Map<String, Acc> accs = new LinkedHashMap<String, Acc>();
	final Map<String, Col> cols = new LinkedHashMap<String, Col>();
	final Map<String, Sku> skus = new HashMap<String, Sku>();
	final Map<String, Line> cart = new LinkedHashMap<String, Line>();
	final Map<String, Addr> addrs = new LinkedHashMap<String, Addr>();
	final Map<String, Ord> orders = new LinkedHashMap<String, Ord>();
	final Map<String, Coupon> coupons = new HashMap<String, Coupon>();
	final Map<String, Integer> cards = new HashMap<String, Integer>();
	final Map<String, String[]> picks = new LinkedHashMap<String, String[]>(), couriers = new HashMap<String, String[]>(),
			configs = new HashMap<String, String[]>();
	final Map<String, byte[]> photos = new HashMap<String, byte[]>();
	final List<String[]> comments = new ArrayList<String[]>(), sales = new ArrayList<String[]>(), advs = new ArrayList<String[]>();
	final Set<String> pics = new HashSet<String>(), trades = new HashSet<String>();
	String[] version;
	int accSeq, lineSeq = 300, addrSeq, orderSeq, photoSeq = 5550000;

	/** 从类路径读 shop-data.txt，没有时从工程根目录下的 stubs/server/resources 读 */
	static Shop load() throws IOException {
		InputStream in = Shop.class.getResourceAsStream("/shop-data.txt");
		if (in == null)
			in = new FileInputStream("stubs/server/resources/shop-data.txt");
		Shop s = new Shop();
		BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		for (String l; (l = r.readLine()) != null;)
			if (l.length() > 0 && l.charAt(0) != '#')
				s.read(l.split("\\|", -1));
		r.close();
		return s;
	}

	void read(String[] f) {
		String k = f[0];
		if (k.equals("account")) {
			Acc a = new Acc();
			a.id = f[1]; a.name = f[2]; a.pwd = f[3]; a.open = f[4]; a.bal = i(f[5]); a.email = f[6]; a.level = f[7]; a.points = i(f[8]); a.reg = f[9];
			accs.put(a.id, a);
			accSeq = Math.max(accSeq, i(a.id));
		} else if (k.equals("col")) {
			Col c = new Col();
			c.id = f[1]; c.product = f[2]; c.sort = f[3]; c.title = f[4]; c.list = i(f[5]); c.made = "1".equals(f[6]); c.days = i(f[7]); c.words = f[8];
			for (String z : f[9].split(",")) {
				String[] g = z.split(":");
				Sku s = new Sku();
				s.id = g[0]; s.pv = g[1]; s.title = g[2]; s.price = i(g[3]); s.col = c;
				c.skus.add(s);
				skus.put(s.id, s);
			}
			cols.put(c.id, c);
			pics.add("c" + c.id);
		} else if (k.equals("address")) {
			Addr d = new Addr();
			d.id = f[1]; d.acc = f[2]; d.area = f[3]; d.name = f[4]; d.mobile = f[5]; d.phone = f[6]; d.zip = f[7]; d.text = f[8];
			addrs.put(d.id, d);
			addrSeq = Math.max(addrSeq, i(d.id));
		} else if (k.equals("coupon")) {
			Coupon c = new Coupon();
			c.code = f[1]; c.title = f[2]; c.from = f[3]; c.to = f[4]; c.scopeTitle = f[5]; c.scope = f[6];
			c.min = i(f[7]); c.cut = i(f[8]); c.rate = i(f[9]); c.postCut = i(f[10]); c.postRate = i(f[11]); c.status = f[12];
			coupons.put(c.code, c);
		} else if (k.equals("card")) {
			cards.put(f[1], i(f[2]));
		} else if (k.equals("adv")) {
			advs.add(f);
			pics.add(f[2]);
		} else if (k.equals("pickup")) {
			picks.put(f[1], f);
		} else if (k.equals("courier")) {
			couriers.put(f[1], f);
		} else if (k.equals("config")) {
			configs.put(f[1], f);
		} else if (k.equals("version")) {
			version = f;
		} else if (k.equals("comment")) {
			comments.add(f);
		} else if (k.equals("sale")) {
			sales.add(f);
		} else if (k.equals("order")) {
			order(f);
		}
	}

	/** 数据文件里的订单：金额按商品、快递和保价算出，像提交订单一样 */
	void order(String[] f) {
		Ord o = new Ord();
		Acc a = accs.get(f[2]);
		Addr d = addrs.get(f[7]);
		String[] cr = couriers.get(f[6]);
		o.id = f[1]; o.acc = a.id; o.status = i(f[3]); o.date = f[4].length() > 0 ? f[4] : now(); o.pay = f[5];
		o.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(o.date, new ParsePosition(0)).getTime();
		o.courier = cr[2]; o.name = d.name; o.addr = d.text; o.phone = d.mobile;
		o.insured = "1".equals(f[8]); o.remarked = "1".equals(f[9]); o.lines = new ArrayList<Line>();
		for (String z : f[10].split(",")) {
			Sku s = skus.get(z.split(":")[0]);
			Line l = line(a, s, i(z.split(":")[1]), false, s.col.title + " " + s.title, PIC + "c" + s.col.id + ".png");
			cart.remove(l.id);
			o.lines.add(l);
			o.goods += l.total;
		}
		o.ship = i(cr[3]) + (o.insured ? 100 : 0);
		o.total = o.goods + o.ship;
		orders.put(o.id, o);
	}

	/** 按主机和路径分派 */
	synchronized Res route(String host, String path, Map<String, String> p, Map<String, byte[]> files, byte[] raw) throws IOException {
		if (host.equals("api.weibo.com") && path.equals("/2/users/show.json"))
			return sina(v(p, "uid"), v(p, "access_token"));
		if (host.equals("203.0.113.10") && path.equals("/photo_upload.php"))
			return upload(files.get("Filedata"), v(p, "Filedata.name"));
		if (host.equals("203.0.113.10") && path.startsWith("/photo/")) {
			byte[] b = photos.get(path.substring(7).replaceAll("[_.].*", ""));
			return b == null ? nf() : new Res(200, b[0] == (byte) 0x89 ? "image/png" : "image/jpeg", b);
		}
		boolean pic = host.equals("pic.print-platform.example"), shop = host.equals("print-shop.example");
		if (pic && path.startsWith("/img/") && path.endsWith(".png")) {
			String n = path.substring(5, path.length() - 4);
			return pics.contains(n) ? new Res(200, "image/png", png(n)) : nf();
		}
		if ((pic || shop) && path.equals("/api/customConfig/getCustomConfigToJson.do"))
			return config(tag(v(p, "param"), "id"));
		if (!shop || !path.startsWith("/api/"))
			return nf();
		Acc a = accs.get(v(p, "accountId"));
		int page = Math.max(1, i(v(p, "pageNumber")));
		Ord o = orders.get(v(p, "orderId"));
		String ed = v(p, "expressDelivery");
		switch (path.substring(5)) {
		case "login/simpleLoginFormobile.do": return login(tag(v(p, "param"), "ua"), tag(v(p, "param"), "upwd"));
		case "login/UDBLoginFormobile.do": return signIn(v(p, "imsi"), "", "189_" + v(p, "imsi"));
		case "login/QQLoginFormobile.do": return signIn(v(p, "openId"), "qq:", v(p, "nickname"));
		case "login/SinaLoginFormobile.do": return signIn(v(p, "openId"), "sina:", v(p, "nickname"));
		case "singleinfo/getSingleInfoForMobile.do": return userInfo(a);
		case "commodity/queryProductListForMobile.do": return list(v(p, "productId"), v(p, "sortId"), null, page);
		case "search/searchForMobile.do": return list("", "", v(p, "keyword"), Math.max(1, i(v(p, "pageNo"))));
		case "search/productSearch.do": return words();
		case "commodity/productDetailInfoForMobile.do": return detail(cols.get(v(p, "colDisId")), v(p, "proIdStrArray"));
		case "commodity/getOtherTempDetailInfoMobile.do": return size(skus.get(v(p, "sortId")), v(p, "propertyValueId"));
		case "commodity/getProductDetailDiscussForMobile.do": return comments(v(p, "commodityId"), v(p, "propertyValueId"), page);
		case "commodity/getProductSalCountForMobile.do": return sales(v(p, "commodityId"), page);
		case "cart/addIcartForCustomizedPhoto.do": return photoCart(v(p, "param"));
		case "commodity/toShoppingBeforeForMobile.do": return goods(a, p, false);
		case "commodity/toShoppingForMobile.do": return goods(a, p, true);
		case "cart/queryMyCartForMobile.do": return cartList(a);
		case "cart/deleteCartForMobile.do": return delCart(v(p, "cartIds"));
		case "address/addAddressForMobile.do": return addAddress(a, p);
		case "order/getAddressByAccountId.do": return addresses(accs.get(tag(v(p, "param"), "accountId")));
		case "singleinfo/delAddressForMobile.do": return text(addrs.remove(v(p, "addressId")) != null ? "1" : "0");
		case "order/getZiQuDian.do": return pickups();
		case "order/confirmOrderForMobile.do":
			a = accs.get(tag(v(p, "param"), "accountId"));
			return a == null ? fail("用户不存在") : confirm(a, owned(a, v(p, "cart")));
		case "order/getShipperPriceAjaxForMobile.do": return shipPrice(v(p, "addressId"), ed);
		case "order/checkDiscountCodeAjaxMobile.do": return checkCoupon(a, owned(a, v(p, "cartIds")), coupons.get(v(p, "discountCode")), couriers.get(ed));
		case "order/submitOrderForMobile.do": return submit(a, p);
		case "singleinfo/showOrderForMobile.do": return orderList(a, i(v(p, "status")), Math.max(1, i(v(p, "pageNo"))));
		case "singleinfo/showOrderDetailForMobile.do": return orderDetail(o);
		case "singleinfo/confirmReceiveForMobile.do": return receive(o);
		case "singleinfo/commitOrderRemarkForMobile.do": return evaluate(o, v(p, "accountId"), v(p, "commentInfo"), v(p, "scoring"));
		case "singleinfo/showMyDiscountorMobile.do": return coupon(coupons.get(v(p, "password")));
		case "order/payOrderForMobile.do": return pay(v(p, "accountId"), o);
		case "singleinfo/chargeForMobile.do": return card(a, v(p, "cardPassWord"));
		case "order/zfbBack.do": return alipay(p);
		case "order/zfbCharge.do": return charge(a, p);
		default: return nf();
		}
	}

	// ---- 登录与用户 ----

	Res login(String ua, String pwd) {
		for (Acc a : accs.values())
			if (ua.length() > 0 && ua.equals(a.name) && pwd.equals(a.pwd))
				return signedIn(a);
		return fail("用户名或密码错误");
	}

	/** 天翼（按 IMSI）、QQ、新浪登录：找到这个标识的账户，第一次登录时开户 */
	Res signIn(String id, String kind, String name) {
		if (id.length() == 0)
			return fail("缺少用户标识");
		for (Acc a : accs.values())
			if ((kind + id).equals(a.open))
				return signedIn(a);
		Acc a = new Acc();
		a.id = "" + ++accSeq; a.open = kind + id; a.name = name.length() > 0 ? name : id; a.email = a.name;
		a.pwd = ""; a.level = "普通会员"; a.reg = day();
		accs.put(a.id, a);
		return signedIn(a);
	}

	Res signedIn(Acc a) {
		return xml("<rsp><status>ok</status>" + t("ua", a.name) + t("rd", a.reg) + t("ub", a.bal) + t("uId", a.id) + "</rsp>");
	}

	Res userInfo(Acc a) {
		if (a == null)
			return fail("用户不存在");
		int n = 0;
		for (Ord o : orders.values())
			if (o.acc.equals(a.id) && age(o) == 0)
				n++;
		return ok(t("email", a.email) + t("blance", yuan(a.bal)) + t("levelTille", a.level) + t("points", a.points)
				+ t("nopayNum", n) + t("cart", lines(a).size()));
	}

	Res sina(String uid, String token) {
		// Unlike Sina Weibo's users/show.json, which checks the access token and returns the
		// user's stored profile, any non-empty uid and token pass here, and both names are made up
		// as weibo_ followed by the uid.
		if (uid.length() == 0 || token.length() == 0)
			return new Res(400, "application/json", "{\"error\":\"invalid_access_token\",\"error_code\":21332,\"request\":\"/2/users/show.json\"}");
		String name = q("weibo_" + uid);
		return json("{\"id\":" + (uid.matches("\\d{1,18}") ? uid : q(uid)) + ",\"idstr\":" + q(uid) + ",\"screen_name\":" + name + ",\"name\":" + name + "}");
	}

	// ---- 商品 ----

	/** 分类（productId / sortId）或搜索词的商品，每页 12 个 */
	Res list(String product, String sort, String word, int page) {
		List<Col> l = new ArrayList<Col>();
		for (Col c : cols.values())
			if (word != null ? word.length() > 0 && (c.title.contains(word) || c.words.contains(word))
					: product.length() + sort.length() > 0 && (product.length() == 0 || product.equals(c.product))
							&& (sort.length() == 0 || sort.equals(c.sort)))
				l.add(c);
		StringBuilder b = new StringBuilder(t("totalCount", l.size()));
		for (Col c : page(l, page, 12))
			b.append("<collection>").append(item(c, false)).append(t("isMadeProduct", c.made ? 1 : 0)).append("</collection>");
		return ok(b.toString());
	}

	String item(Col c, boolean flash) {
		Sku s = c.skus.get(0);
		return t("collectionDisplayId", c.id) + t("productId", c.product) + t("imgUrl", PIC + "c" + c.id + ".png") + t("title", c.title)
				+ (flash ? t("flashSalePrice", yuan(s.price)) + t("price", yuan(c.list)) : t("price", yuan(s.price)))
				+ t("commodityId", s.id) + t("propertyValueId", s.pv);
	}

	/** 热门搜索词 */
	Res words() {
		Set<String> w = new LinkedHashSet<String>();
		for (Col c : cols.values())
			w.addAll(Arrays.asList(c.words.split(" ")));
		StringBuilder b = new StringBuilder();
		for (String s : w)
			b.append(t("keyword", s));
		return ok(b.toString());
	}

	Res detail(Col c, String product) {
		return c == null || product.length() > 0 && !product.equals(c.product) ? fail("商品不存在") : sku(c.skus.get(0));
	}

	Res size(Sku s, String pv) {
		return s == null || pv.length() > 0 && !pv.equals(s.pv) ? fail("型号不存在") : sku(s);
	}

	Res sku(Sku s) {
		Col c = s.col;
		int n = 0;
		for (String[] m : comments)
			if (m[1].equals(s.id))
				n++;
		StringBuilder b = new StringBuilder(t("imgUrl", PIC + "c" + c.id + ".png") + t("colDisId", c.id) + t("collectionId", c.id)
				+ t("commodityId", s.id) + t("productId", c.product) + t("disCountPrice", yuan(s.price)) + t("points", s.price / 100)
				+ t("isMadeProduct", c.made ? 1 : 0) + t("remarkCount", n) + t("hourLimit", c.days) + t("title", c.title));
		for (Sku z : c.skus)
			b.append("<subsize>").append(t("sortId", z.id)).append(t("sizeTitle", z.title)).append(t("propertyValueId", z.pv)).append("</subsize>");
		return ok(b.toString());
	}

	/** 评论，每页 15 条，最新的在前 */
	Res comments(String sku, String pv, int page) {
		List<String[]> l = new ArrayList<String[]>();
		for (String[] m : comments)
			if (m[1].equals(sku) && (pv.length() == 0 || pv.equals(m[2])))
				l.add(m);
		StringBuilder b = new StringBuilder(t("remarkCount", l.size()));
		for (String[] m : page(l, page, 15))
			b.append("<remark>").append(t("remarkComment", m[5])).append(t("remarkDate", m[4])).append(t("remarkEmail", mask(m[3]))).append("</remark>");
		return ok(b.toString());
	}

	/** 销售记录，每页 15 条；总数也在 remarkCount 里，客户端从那里读 */
	Res sales(String sku, int page) {
		List<String[]> l = new ArrayList<String[]>();
		for (String[] m : sales)
			if (m[1].equals(sku))
				l.add(m);
		StringBuilder b = new StringBuilder(t("remarkCount", l.size()));
		for (String[] m : page(l, page, 15))
			b.append("<sale>").append(t("saleEmail", mask(m[2]))).append(t("saleCount", m[3])).append(t("saleDate", m[4])).append("</sale>");
		return ok(b.toString());
	}

	Res config(String key) {
		StringBuilder b = new StringBuilder();
		String[] f = configs.get(key);
		if (key.equals("NEW.MOBILE.MAIN.ADV")) {
			for (String[] d : advs)
				b.append("<adv>").append(t("id", d[1])).append(t("image", PIC + d[2] + ".png")).append("</adv>");
		} else if (key.equals("NEW.MOBILE.VERSION") && version != null) {
			b.append(t("name", version[1]) + t("mustUpdate", version[2]) + t("info", version[3]) + t("softpath", version[4]));
		} else if (f != null) {
			if (f[2].length() > 0)
				b.append(t("endTime", f[2]));
			for (String id : f[3].split(","))
				if (cols.containsKey(id))
					b.append("<collection>").append(item(cols.get(id), true)).append("</collection>");
		} else {
			return fail("配置不存在");
		}
		return ok(b.toString());
	}

	// ---- 上传与购物车 ----

	Res upload(byte[] b, String name) {
		if (b == null || b.length == 0)
			return fail("没有文件");
		String id = "" + ++photoSeq;
		photos.put(id, b);
		String ext = name.matches(".*\\.\\w+") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "jpg";
		return xml("<rsp><status>ok</status>" + t("id", id) + t("url", UP + id + "_{0}." + ext) + "</rsp>");
	}

	/** 冲印和证件照：一次请求一行，张数是各照片份数之和，照片须是已上传的 */
	Res photoCart(String x) {
		Acc a = accs.get(attr(x, "account", "accountId"));
		Sku s = skus.get(attr(x, "commodity", "id"));
		if (a == null || s == null || !s.col.made || !s.col.id.equals(attr(x, "collection", "id")))
			return fail("商品信息有误");
		int n = 0;
		for (Matcher m = PHOTO.matcher(x); m.find();) {
			int k = i(attr(m.group(), "photo", "cnt"));
			if (!photos.containsKey(attr(m.group(), "photo", "id")) || k < 1)
				return fail("照片不存在");
			n += k;
		}
		if (n == 0)
			return fail("没有照片");
		line(a, s, n, true, (s.title + " " + attr(x, "config", "paper")).trim(), attr(x, "collection", "imageUrl").replace("{0}", "s"));
		return xml("<rsp><status>ok</status></rsp>");
	}

	/** 加入购物车（同一商品合并数量）或立即购买（新的一行，按确认订单的格式回答） */
	Res goods(Acc a, Map<String, String> p, boolean buy) {
		Sku s = skus.get(v(p, "commodityId"));
		int n = i(v(p, "count"));
		if (a == null || s == null || s.col.made || n < 1 || !s.col.id.equals(v(p, "colDisId")) || !s.col.id.equals(v(p, "collectionId"))
				|| !s.col.product.equals(v(p, "productId")))
			return fail("商品信息有误");
		Line l = null;
		for (Line x : lines(a))
			if (!buy && !x.photo && x.sku == s)
				l = x;
		if (l == null)
			l = line(a, s, 0, false, s.col.title + " " + s.title, PIC + "c" + s.col.id + ".png");
		l.count += n;
		l.total = l.count * s.price;
		return buy ? confirm(a, Collections.singletonList(l)) : ok("ok");
	}

	Line line(Acc a, Sku s, int n, boolean photo, String title, String img) {
		Line l = new Line();
		l.id = "" + ++lineSeq; l.acc = a.id; l.date = now(); l.sku = s; l.count = n; l.total = n * s.price; l.photo = photo; l.title = title; l.img = img;
		cart.put(l.id, l);
		return l;
	}

	List<Line> lines(Acc a) {
		List<Line> l = new ArrayList<Line>();
		for (Line x : cart.values())
			if (x.acc.equals(a.id))
				l.add(x);
		return l;
	}

	/** 这个用户的、id 在列表里的购物车行（空项忽略） */
	List<Line> owned(Acc a, String ids) {
		List<Line> l = new ArrayList<Line>();
		for (String id : ids.split(",")) {
			Line x = cart.get(id.trim());
			if (a != null && x != null && x.acc.equals(a.id) && !l.contains(x))
				l.add(x);
		}
		return l;
	}

	/** 行价格以分计：price 是整行金额 */
	Res cartList(Acc a) {
		StringBuilder b = new StringBuilder();
		for (Line l : a == null ? new ArrayList<Line>() : lines(a))
			b.append("<cart>").append(t("cartId", l.id)).append(t("title", l.title)).append(t("price", l.total)).append(t("count", l.count))
					.append(t("img", l.img)).append(t("link", "#")).append("</cart>");
		return ok(b.toString());
	}

	Res delCart(String ids) {
		int n = 0;
		for (String id : ids.split(","))
			if (cart.remove(id.trim()) != null)
				n++;
		return xml("<rsp>" + t("data", n > 0 ? "ok" : "fail") + "</rsp>");
	}

	// ---- 地址 ----

	Res addAddress(Acc a, Map<String, String> p) {
		Addr d = new Addr();
		d.area = v(p, "areaId"); d.text = v(p, "address"); d.name = v(p, "consignee"); d.mobile = v(p, "mobile"); d.zip = v(p, "zipCode"); d.phone = "";
		if (a == null || d.area.length() == 0 || d.text.length() == 0 || d.name.length() == 0 || d.mobile.length() == 0)
			return fail("地址信息不完整");
		d.acc = a.id;
		d.id = "" + ++addrSeq;
		addrs.put(d.id, d);
		return xml("<rsp><status>ok</status></rsp>");
	}

	Res addresses(Acc a) {
		StringBuilder b = new StringBuilder();
		for (Addr d : addrs.values())
			if (a != null && d.acc.equals(a.id))
				b.append(addr(d));
		return ok(b.toString());
	}

	String addr(Addr d) {
		return "<address>" + t("id", d.id) + t("accountId", d.acc) + t("areaId", d.area) + t("mobile", d.mobile) + t("phone", d.phone)
				+ t("Consignee", d.name) + t("ZipCode", d.zip) + t("Address", d.text) + "</address>";
	}

	/** 自取点，按地区分组 */
	Res pickups() {
		Map<String, StringBuilder> g = new LinkedHashMap<String, StringBuilder>();
		for (String[] k : picks.values()) {
			StringBuilder b = g.get(k[2]);
			if (b == null)
				g.put(k[2], b = new StringBuilder());
			else
				b.append(',');
			b.append("{\"id\":" + q(k[1]) + ",\"areaId\":" + q(k[3]) + ",\"zipcode\":" + q(k[4]) + ",\"title\":" + q(k[5]) + ",\"address\":" + q(k[6]) + "}");
		}
		StringBuilder b = new StringBuilder();
		for (Map.Entry<String, StringBuilder> e : g.entrySet())
			b.append(b.length() > 0 ? "," : "").append("{\"AreaName\":" + q(e.getKey()) + ",\"Shipper\":[" + e.getValue() + "]}");
		return json("{\"status\":\"success\",\"data\":[" + b + "]}");
	}

	// ---- 下单 ----

	/** 确认订单：积分、默认（第一个）地址、购物车行；冲印行 collectionPrice 是整行金额，商品行是单价 */
	Res confirm(Acc a, List<Line> ls) {
		StringBuilder b = new StringBuilder(t("points", a.points));
		for (Addr d : addrs.values())
			if (d.acc.equals(a.id)) {
				b.append(addr(d));
				break;
			}
		for (Line l : ls)
			b.append("<cart>").append(t("cartId", l.id)).append(t("createDate", l.date)).append(t("collectionId", l.sku.col.id))
					.append(t("collectionCategory", l.photo ? 1 : 0)).append(t("collectionCount", l.photo ? 1 : l.count))
					.append(t("collectionPrice", l.photo ? l.total : l.sku.price)).append(t("collectionTitle", l.title))
					.append("<commodity>").append(t("commodityId", l.sku.id)).append(t("commodityTitle", l.sku.title))
					.append(t("commodityPrice", l.sku.price)).append(t("commodityCount", l.count)).append("</commodity></cart>");
		return ok(b.toString());
	}

	/** 运费（分），纯文本 */
	Res shipPrice(String addr, String ed) {
		String[] c = couriers.get(ed);
		if (c == null || ("70".equals(ed) ? picks.get(addr) : addrs.get(addr)) == null)
			return new Res(404, "text/plain; charset=UTF-8", "unknown address or courier");
		return text(c[3]);
	}

	String couponError(Coupon c, List<Line> ls) {
		int base = c == null ? 0 : base(c, ls);
		return c == null ? "优惠码不存在" : !"1".equals(c.status) ? "优惠码已使用" : day().compareTo(c.to) > 0 ? "优惠码已过期"
				: base == 0 ? "优惠码不适用于所选商品" : base < c.min ? "订单金额未满" + yuan(c.min) + "元" : null;
	}

	int base(Coupon c, List<Line> ls) {
		int n = 0;
		for (Line l : ls)
			if (c.scope.length() == 0 || c.scope.equals(l.sku.col.product))
				n += l.total;
		return n;
	}

	/** 减免金额（分）：订单减价、折扣（rate 为实付百分比），运费减价、折扣 */
	int discount(Coupon c, List<Line> ls, int ship) {
		int b = base(c, ls);
		return Math.min(b, c.cut + (c.rate > 0 ? b * (100 - c.rate) / 100 : 0))
				+ Math.min(ship, c.postCut + (c.postRate > 0 ? ship * (100 - c.postRate) / 100 : 0));
	}

	Res checkCoupon(Acc a, List<Line> ls, Coupon c, String[] courier) {
		String e = ls.isEmpty() ? "订单信息有误" : couponError(c, ls);
		if (e != null)
			return json("{\"status\":\"failed\",\"message\":" + q(e) + "}");
		return json("{\"status\":\"success\",\"message\":" + q("优惠码可用，减免" + yuan(discount(c, ls, courier == null ? 0 : i(courier[3]))) + "元") + "}");
	}

	/** 提交订单：商品 + 运费 + 保价 1 元 − 优惠；用掉购物车行和优惠码 */
	Res submit(Acc a, Map<String, String> p) {
		String ed = v(p, "expressDelivery"), at = v(p, "address"), code = v(p, "discountCode");
		String[] cr = couriers.get(ed);
		List<Line> ls = owned(a, v(p, "cart"));
		if (a == null || cr == null || ls.isEmpty())
			return fail("订单信息有误");
		Ord o = new Ord();
		if ("70".equals(ed)) {
			String[] k = picks.get(at);
			o.name = v(p, "txtSelfName"); o.phone = v(p, "txtSelfMobile"); o.ident = v(p, "txtIdentity");
			if (k == null || o.name.length() == 0 || o.phone.length() == 0)
				return fail("自取点信息有误");
			o.addr = k[5] + ":" + k[6];
		} else {
			Addr d = addrs.get(at);
			if (d == null || !d.acc.equals(a.id))
				return fail("收货地址有误");
			o.name = d.name; o.addr = d.text; o.phone = d.mobile;
		}
		Coupon c = coupons.get(code);
		int ship = i(cr[3]), off = 0;
		if (code.length() > 0) {
			String e = couponError(c, ls);
			if (e != null)
				return fail(e);
			off = discount(c, ls, ship);
			c.status = "0";
			o.coupon = code;
		}
		for (Line l : ls) {
			o.goods += l.total;
			cart.remove(l.id);
		}
		o.insured = "1".equals(v(p, "baojia"));
		o.ship = ship + (o.insured ? 100 : 0);
		o.total = o.goods + o.ship - off;
		o.id = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", ++orderSeq);
		o.acc = a.id; o.lines = ls; o.courier = cr[2]; o.date = now(); o.time = System.currentTimeMillis();
		orders.put(o.id, o);
		return ok(t("orderId", o.id) + t("orderPrice", yuan(o.total)) + t("Blance", yuan(a.bal)));
	}

	// ---- 订单 ----

	/** 未付款超过 7 天的订单关闭（191） */
	int age(Ord o) {
		if (o.status == 0 && System.currentTimeMillis() - o.time > 7L * 24 * 3600 * 1000)
			o.status = 191;
		return o.status;
	}

	/** status 1 未付款（0），2 待收货（10–70），3 已完成（100 及关闭等）；每页 15 个，最新的在前 */
	Res orderList(Acc a, int status, int page) {
		int[] n = new int[4];
		List<Ord> l = new ArrayList<Ord>();
		for (Ord o : orders.values())
			if (a != null && o.acc.equals(a.id)) {
				int s = age(o), g = s == 0 ? 1 : s <= 70 ? 2 : 3;
				n[g]++;
				if (g == status)
					l.add(0, o);
			}
		StringBuilder b = new StringBuilder(t("noPay", n[1]) + t("Payed", n[2]) + t("end", n[3]));
		for (Ord o : page(l, page, 15))
			b.append("<order>").append(t("orderId", o.id)).append(t("orderPrice", yuan(o.total))).append(t("orderShipperPrice", yuan(o.ship)))
					.append(t("dateCreated", o.date)).append(t("datepay", o.pay)).append(t("status", o.status)).append(items(o)).append("</order>");
		return ok(b.toString());
	}

	String items(Ord o) {
		StringBuilder b = new StringBuilder();
		for (Line l : o.lines)
			b.append("<commodity>").append(t("commodityTitle", l.title)).append(t("commodityCount", l.count)).append("</commodity>");
		return b.toString();
	}

	Res orderDetail(Ord o) {
		if (o == null)
			return fail("订单不存在");
		return ok(t("orderId", o.id) + t("orderStatus", age(o)) + t("remarke", o.remarked) + t("insured", o.insured ? 1 : 0)
				+ t("dateCreated", o.date) + t("consignee", o.name) + t("address", o.addr) + t("phone", o.phone)
				+ t("orderPrice", yuan(o.total)) + t("orderShipperPrice", yuan(o.ship)) + t("shipperTitle", o.courier) + items(o));
	}

	Res receive(Ord o) {
		boolean ok = o != null && age(o) >= 10 && o.status <= 70;
		if (ok)
			o.status = 100;
		return text(ok ? "1" : "0");
	}

	/** 评价已完成的订单：每个商品一条评论 */
	Res evaluate(Ord o, String acc, String text, String score) {
		if (o == null || !o.acc.equals(acc) || o.status != 100 || o.remarked || !score.matches("[1-5]\\|[1-5]"))
			return text("0");
		if (text.length() == 0)
			text = "质量" + score.charAt(0) + "分，物流" + score.charAt(2) + "分";
		for (Line l : o.lines)
			comments.add(0, new String[] { "comment", l.sku.id, l.sku.pv, accs.get(acc).email, day(), text });
		o.remarked = true;
		return text("1");
	}

	// ---- 支付与充值 ----

	void paid(Ord o) {
		o.status = 10;
		o.pay = now();
		for (Line l : o.lines)
			sales.add(0, new String[] { "sale", l.sku.id, accs.get(o.acc).email, "" + l.count, day() });
	}

	/** 余额支付；ub 是新余额（分） */
	Res pay(String acc, Ord o) {
		Acc a = o == null ? null : accs.get(o.acc);
		String e = a == null || acc.length() > 0 && !acc.equals(a.id) ? "订单不存在" : age(o) != 0 ? "订单不是待支付状态"
				: a.bal < o.total ? "余额不足" : null;
		if (e == null) {
			a.bal -= o.total;
			paid(o);
		}
		return xml("<rsp><data>" + t("status", e == null ? "ok" : "fail") + t("rspInfo", e == null ? "支付成功" : e) + t("ub", a == null ? 0 : a.bal) + "</data></rsp>");
	}

	/** 充值卡 */
	Res card(Acc a, String code) {
		Integer n = a == null ? null : cards.remove(code);
		if (n != null)
			a.bal += n;
		return json("{\"status\":\"" + (n != null ? "ok" : "failed") + "\",\"blance\":\"" + yuan(a == null ? 0 : a.bal) + "\",\"message\":"
				+ q(n != null ? "充值成功，充值金额" + yuan(n) + "元" : a == null ? "用户不存在" : "充值卡无效或已使用") + "}");
	}

	/** 支付宝付款结果：resultStatus 9000 或插件结果串里 success="true"、金额与订单相符时订单付款 */
	Res alipay(Map<String, String> p) {
		String id = v(p, "orderId"), fee = field(p, "total_fee");
		Ord o = orders.get(id);
		boolean ok = o != null && age(o) == 0 && alipayPaid(p) && (fee.length() == 0 || cents(fee) == o.total)
				&& (v(p, "accountId").length() == 0 || v(p, "accountId").equals(o.acc));
		if (ok)
			paid(o);
		return xml("<rsp>" + t("status", ok ? "ok" : "fail") + "</rsp>");
	}

	/** 支付宝充值：money（元）或结果里的 total_fee 加到余额，同一笔交易只记一次 */
	Res charge(Acc a, Map<String, String> p) {
		int c = cents(v(p, "money").length() > 0 ? v(p, "money") : field(p, "total_fee"));
		String tn = field(p, "out_trade_no");
		boolean ok = a != null && c > 0 && alipayPaid(p) && (tn.length() == 0 || trades.add(tn));
		if (ok)
			a.bal += c;
		return xml("<rsp>" + t("status", ok ? "ok" : "fail") + t("blance", yuan(a == null ? 0 : a.bal)) + "</rsp>");
	}

	static boolean alipayPaid(Map<String, String> p) {
		return "9000".equals(field(p, "resultStatus")) || "true".equals(field(p, "success"));
	}

	/** 参数 k，或任一参数值（支付宝结果串 k={..} / k="..") 里的 k */
	static String field(Map<String, String> p, String k) {
		if (v(p, k).length() > 0)
			return v(p, k);
		Pattern x = Pattern.compile(k + "=\\{?\"?([^\"}&;]+)");
		for (String w : p.values()) {
			Matcher m = x.matcher(w);
			if (m.find())
				return m.group(1);
		}
		return "";
	}

	Res coupon(Coupon c) {
		if (c == null)
			return fail("优惠码不存在");
		return ok(t("title", c.title) + t("password", c.code) + t("dateCreated", c.from) + t("dateExpired", c.to) + t("status", c.status)
				+ t("productTitle", c.scopeTitle) + t("orderCutePrice", c.cut > 0 ? yuan(c.cut) : "") + t("orderCuteRate", rate(c.rate))
				+ t("postCutePrice", c.postCut > 0 ? yuan(c.postCut) : "") + t("postCuteRate", rate(c.postRate)));
	}

	static String rate(int r) {
		return r <= 0 ? "" : (r % 10 == 0 ? "" + r / 10 : r / 10 + "." + r % 10) + "折";
	}

	/** 统计 SDK 的上报：gzip 的 method=reportAllBatch&... */
	// ---- 工具 ----

	static <T> List<T> page(List<T> l, int n, int size) {
		int a = (n - 1) * size;
		return a >= l.size() ? new ArrayList<T>() : l.subList(a, Math.min(l.size(), a + size));
	}

	/** 参数值；没有或 "null" 时为空串 */
	static String v(Map<String, String> p, String k) {
		String s = p.get(k);
		return s == null || s.equals("null") ? "" : s.trim();
	}

	static int i(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static int cents(String yuan) {
		try {
			return (int) Math.round(Double.parseDouble(yuan) * 100);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String yuan(int c) {
		return c / 100 + "." + (c % 100 < 10 ? "0" : "") + c % 100;
	}

	static String mask(String mail) {
		return mail.length() == 0 ? "***" : mail.charAt(0) + "***" + (mail.indexOf('@') > 0 ? mail.substring(mail.indexOf('@')) : "");
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String day() {
		return now().substring(0, 10);
	}

	static String t(String tag, Object v) {
		return "<" + tag + ">" + String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + tag + ">";
	}

	static String unesc(String s) {
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&apos;", "'").replace("&amp;", "&");
	}

	/** 请求 XML 里第一个 <n> 的文本 */
	static String tag(String x, String n) {
		int a = x.indexOf("<" + n + ">"), b = x.indexOf("</" + n + ">");
		return a < 0 || b < a ? "" : unesc(x.substring(a + n.length() + 2, b)).trim();
	}

	/** 请求 XML 里第一个 <el ...> 的属性 n */
	static String attr(String x, String el, String n) {
		int a = x.indexOf("<" + el + " ");
		Matcher m = Pattern.compile("\\s" + n + "=\"([^\"]*)\"").matcher(a < 0 ? "" : x.substring(a, x.indexOf('>', a)));
		return m.find() ? unesc(m.group(1)) : "";
	}

	static String q(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray())
			b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
		return b.append('"').toString();
	}

	static byte[] utf8(String s) {
		try {
			return s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static Res xml(String s) {
		return new Res(200, "text/xml; charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + s);
	}

	/** 成功：status 在 data 之前（有的解析器在 data 之后把任何 status 当作自己的字段） */
	static Res ok(String data) {
		return xml("<rsp><status>ok</status><data>" + data + "</data></rsp>");
	}

	static Res fail(String why) {
		return xml("<rsp><status>fail</status>" + t("rspInfo", why) + "</rsp>");
	}

	static Res json(String s) {
		return new Res(200, "application/json; charset=UTF-8", s);
	}

	static Res text(String s) {
		return new Res(200, "text/plain; charset=UTF-8", s);
	}

	static Res nf() {
		return new Res(404, "text/plain; charset=UTF-8", "not found");
	}

	/** 64×64 的条纹 PNG，颜色由名字决定 */
	static byte[] png(String name) throws IOException {
		int c = name.hashCode();
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < 64; y++) {
			raw.write(0);
			for (int x = 0; x < 64; x++)
				for (int s = 16; s >= 0; s -= 8)
					raw.write(Math.min(255, (c >> s & 0xff) + ((x + y) / 8 % 2) * 60));
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		DeflaterOutputStream d = new DeflaterOutputStream(z);
		raw.writeTo(d);
		d.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(out);
		o.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(o, "IHDR", new byte[] { 0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0 });
		chunk(o, "IDAT", z.toByteArray());
		chunk(o, "IEND", new byte[0]);
		return out.toByteArray();
	}

	static void chunk(DataOutputStream o, String type, byte[] d) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(d);
		o.writeInt(d.length);
		o.writeBytes(type);
		o.write(d);
		o.writeInt((int) crc.getValue());
	}
}
