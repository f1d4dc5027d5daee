/*
 * Connects the app's screens to the remote print-shop service. Apart from getAllAddress, which
 * reads a bundled string resource, every method sends a request through BaseHttpClient and turns
 * the reply into a bean, a list, a map, a flag or a raw string. Most replies are XML, walked with
 * one XmlPullParser loop: a wrapper start tag creates a bean, child elements fill it through
 * nextText, and the wrapper's end tag stores it. A few replies are JSON or a bare body compared
 * with "1". No state is shared between calls except the shared preferences that the two login
 * methods write. Failures are caught inside the methods and reported as null, false, or an empty
 * or partial result, depending on the method.
 */
package org.ralraro.app.print.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;
import org.ralraro.app.R;
import org.ralraro.app.print.bean.Address;
import org.ralraro.app.print.bean.BlancePay;
import org.ralraro.app.print.bean.Cart;
import org.ralraro.app.print.bean.City;
import org.ralraro.app.print.bean.CommentBean;
import org.ralraro.app.print.bean.Commodity;
import org.ralraro.app.print.bean.Coupon;
import org.ralraro.app.print.bean.CouponBean;
import org.ralraro.app.print.bean.MainAdv;
import org.ralraro.app.print.bean.MainProduct;
import org.ralraro.app.print.bean.Order;
import org.ralraro.app.print.bean.OrderBean;
import org.ralraro.app.print.bean.PlaceOrderBean;
import org.ralraro.app.print.bean.PreferentialProduct;
import org.ralraro.app.print.bean.ProductCommentBean;
import org.ralraro.app.print.bean.ProductListBean;
import org.ralraro.app.print.bean.ProductSize;
import org.ralraro.app.print.bean.Province;
import org.ralraro.app.print.bean.Recharge;
import org.ralraro.app.print.bean.RecordBean;
import org.ralraro.app.print.bean.SaleRecord;
import org.ralraro.app.print.bean.SaveOrderBean;
import org.ralraro.app.print.bean.SinaUser;
import org.ralraro.app.print.bean.Town;
import org.ralraro.app.print.bean.UserBean;
import org.ralraro.app.print.bean.UserCart;
import org.ralraro.app.print.bean.Version;
import org.ralraro.common.util.ImageUtil;
import org.xmlpull.v1.XmlPullParser;

/**
 * Has only static methods and one constant, so calls can come from any screen in any order.
 * Several methods take an Activity without reading it; only the login methods (for preferences)
 * and getAllAddress (for a resource) use it.
 */
public class LogicHttpClient {

	/**
	 * Charset used both to decode replies for logging and as the parser's input encoding. Methods
	 * that pass the literal "UTF-8" use the same charset but would not follow a change to this
	 * constant.
	 */
	private static final String DEFAULT_ENCODING = "UTF-8";

	/**
	 * Fetches the home-page adverts and returns them in document order. The result is never null:
	 * a failure partway through still returns the adverts finished before it.
	 */
	public static ArrayList<MainAdv> getAdvs(Activity act) {
		ArrayList<MainAdv> arr = new ArrayList<MainAdv>();
		try {
			HashMap<String, ContentBody> param = new HashMap<String, ContentBody>();
			// The request body is one multipart part named "param" holding XML from
			// BusinessLogicUtil. The same fixed endpoint serves adverts, specials,
			// recommendations, preferential products and version data. Only the constant passed to
			// genCustomConfigXml selects which one comes back.
			String postXml = BusinessLogicUtil
					.genCustomConfigXml(Urls.URL_CUSTOM_CONFIG_MAIN_ADV);
			StringBody sb = new StringBody(postXml);
			param.put("param", sb);

			byte[] responseBytes = BaseHttpClient.basePostRequest(
					"http://pic.print-platform.example/api/customConfig/getCustomConfigToJson.do",
					param);
			// The reply is decoded here only for the debug log; parsing reads the original bytes
			// again through a fresh ByteArrayInputStream.
			String responseString = new String(responseBytes, DEFAULT_ENCODING);
			Log.d("test", "responseString-->" + responseString);

			// nextText moves the parser onto the element's own end tag, and the loop's next() then
			// steps past it. So the END_TAG case below never sees leaf fields, only wrapper
			// elements such as adv that are not read with nextText.
			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes),
					DEFAULT_ENCODING);
			int eventCode = xmlPull.getEventType();
			MainAdv ma = null;
			String nodeName = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {

				case XmlPullParser.START_TAG:
					nodeName = xmlPull.getName();
					// An adv start tag opens a record. Fields that appear while no record is open
					// are dropped because ma is null, which keeps stray id or image elements
					// elsewhere in the reply out of the list.
					if ("adv".equals(nodeName)) {
						ma = new MainAdv();
					} else if (ma != null) {
						if ("image".equals(nodeName)) {
							String url = xmlPull.nextText();
							// The image is fetched through ImageUtil inside the parse loop, once
							// per image element. The bean then holds the loaded image rather than
							// its URL, and the method's run time grows with the number of adverts.
							ma.setImage(ImageUtil.loadImageFromUrl(url));
						} else if ("id".equals(nodeName)) {
							ma.setId(xmlPull.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					nodeName = xmlPull.getName();
					// Storing on the end tag and then clearing ma means an adv that never closes
					// is not added. Clearing also keeps the next record's fields from going into
					// one that is already stored.
					if ("adv".equals(nodeName) && ma != null) {
						arr.add(ma);
						ma = null;
					}
					break;
				default:
					break;
				}

				eventCode = xmlPull.next();
			}

		} catch (Exception e) {
		}
		// Because the catch above is empty, this list may hold only the adverts completed before
		// an exception. An empty list means either no adverts or an early failure, and callers
		// cannot tell which.
		return arr;
	}

	/**
	 * Fetches the special-offer products. Returns null when the reply has no data element or
	 * anything throws, and an empty list when data is present but contains no collection. Callers
	 * must handle both cases.
	 */
	public static List<MainProduct> getSpecial(Activity act) {
		List<MainProduct> productList = null;
		try {
			HashMap<String, ContentBody> param = new HashMap<String, ContentBody>();
			String postXml = BusinessLogicUtil
					.genCustomConfigXml(Urls.URL_CUSTOM_CONFIG_MAIN_SPECIAL);
			StringBody sb = new StringBody(postXml);
			param.put("param", sb);

			byte[] responseBytes = BaseHttpClient.basePostRequest(
					"http://pic.print-platform.example/api/customConfig/getCustomConfigToJson.do",
					param);
			String responseString = new String(responseBytes, DEFAULT_ENCODING);
			Log.d("test", "responseString-->" + responseString);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes),
					DEFAULT_ENCODING);
			int eventCode = xmlPull.getEventType();
			String nodeName = null;
			MainProduct mainProduct = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {

				case XmlPullParser.START_TAG:
					nodeName = xmlPull.getName();
					// The list exists only from the data start tag onward. Collections before it
					// are skipped, and a second data element would replace the list built under
					// the first.
					if ("data".equals(nodeName)) {
						productList = new ArrayList<MainProduct>();
					} else if (productList != null) {
						if ("collection".equals(nodeName)) {
							mainProduct = new MainProduct();
						} else if (mainProduct != null) {
							// Each leaf is copied as a string without conversion; flashSalePrice
							// and price go to separate setters, so both prices stay available to
							// the screen.
							if ("collectionDisplayId".equals(nodeName)) {
								mainProduct.setCollectionDisplayId(xmlPull
										.nextText());
							} else if ("productId".equals(nodeName)) {
								mainProduct.setProductId(xmlPull.nextText());
							} else if ("imgUrl".equals(nodeName)) {
								mainProduct.setImageUrl(xmlPull.nextText());
							} else if ("title".equals(nodeName)) {
								mainProduct.setProductTitle(xmlPull.nextText());
							} else if ("flashSalePrice".equals(nodeName)) {
								mainProduct.setFlashSalePrice(xmlPull
										.nextText());
							} else if ("price".equals(nodeName)) {
								mainProduct.setProductPrice(xmlPull.nextText());
							} else if ("commodityId".equals(nodeName)) {
								mainProduct.setCommodityId(xmlPull.nextText());
							} else if ("propertyValueId".equals(nodeName)) {
								mainProduct.setPropertyValueId(xmlPull
										.nextText());
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					nodeName = xmlPull.getName();
					// A collection is added when its end tag arrives, and clearing mainProduct
					// makes later leaf tags outside any collection be ignored.
					if ("collection".equals(nodeName) && mainProduct != null) {
						productList.add(mainProduct);
						mainProduct = null;
					}
					break;
				default:
					break;
				}

				eventCode = xmlPull.next();
			}

		} catch (Exception e) {
			return null;
		}
		return productList;
	}

	/**
	 * Fetches the recommended products with the same parsing rules and null cases as getSpecial;
	 * only the config constant passed to genCustomConfigXml differs.
	 */
	public static List<MainProduct> getRecommend(Activity act) {
		List<MainProduct> productList = null;
		try {
			HashMap<String, ContentBody> param = new HashMap<String, ContentBody>();
			String postXml = BusinessLogicUtil
					.genCustomConfigXml(Urls.URL_CUSTOM_CONFIG_MAIN_RECOMMEND);
			StringBody sb = new StringBody(postXml);
			param.put("param", sb);

			byte[] responseBytes = BaseHttpClient.basePostRequest(
					"http://pic.print-platform.example/api/customConfig/getCustomConfigToJson.do",
					param);
			String responseString = new String(responseBytes, DEFAULT_ENCODING);
			Log.d("test", "responseString-->" + responseString);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes),
					DEFAULT_ENCODING);
			int eventCode = xmlPull.getEventType();
			String nodeName = null;
			MainProduct mainProduct = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {

				case XmlPullParser.START_TAG:
					nodeName = xmlPull.getName();
					if ("data".equals(nodeName)) {
						productList = new ArrayList<MainProduct>();
					} else if (productList != null) {
						if ("collection".equals(nodeName)) {
							mainProduct = new MainProduct();
						} else if (mainProduct != null) {
							if ("collectionDisplayId".equals(nodeName)) {
								mainProduct.setCollectionDisplayId(xmlPull
										.nextText());
							} else if ("productId".equals(nodeName)) {
								mainProduct.setProductId(xmlPull.nextText());
							} else if ("imgUrl".equals(nodeName)) {
								mainProduct.setImageUrl(xmlPull.nextText());
							} else if ("title".equals(nodeName)) {
								mainProduct.setProductTitle(xmlPull.nextText());
							} else if ("flashSalePrice".equals(nodeName)) {
								mainProduct.setFlashSalePrice(xmlPull
										.nextText());
							} else if ("price".equals(nodeName)) {
								mainProduct.setProductPrice(xmlPull.nextText());
							} else if ("commodityId".equals(nodeName)) {
								mainProduct.setCommodityId(xmlPull.nextText());
							} else if ("propertyValueId".equals(nodeName)) {
								mainProduct.setPropertyValueId(xmlPull
										.nextText());
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					nodeName = xmlPull.getName();
					if ("collection".equals(nodeName) && mainProduct != null) {
						productList.add(mainProduct);
						mainProduct = null;
					}
					break;
				default:
					break;
				}

				eventCode = xmlPull.next();
			}

		} catch (Exception e) {
			return null;
		}
		return productList;
	}

	/**
	 * Fetches the time-limited offer: the data element creates the result and its endTime.
	 * Products are collected into a list that exists from the start, so collections are kept even
	 * if they come before data. The list is attached only when a data element created the bean;
	 * otherwise null is returned.
	 */
	public static PreferentialProduct getPreferentialProduct(Activity act) {
		List<MainProduct> productList = new ArrayList<MainProduct>();
		PreferentialProduct pp = null;
		try {
			HashMap<String, ContentBody> param = new HashMap<String, ContentBody>();
			String postXml = BusinessLogicUtil
					.genCustomConfigXml(Urls.URL_CUSTOM_CONFIG_MAIN_PREFERENTIAL);
			StringBody sb = new StringBody(postXml);
			param.put("param", sb);

			byte[] responseBytes = BaseHttpClient.basePostRequest(
					"http://pic.print-platform.example/api/customConfig/getCustomConfigToJson.do",
					param);
			String responseString = new String(responseBytes, DEFAULT_ENCODING);
			Log.d("test", "responseString-->" + responseString);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes),
					DEFAULT_ENCODING);
			int eventCode = xmlPull.getEventType();
			String nodeName = null;
			MainProduct mainProduct = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {

				case XmlPullParser.START_TAG:
					nodeName = xmlPull.getName();
					if ("data".equals(nodeName)) {
						pp = new PreferentialProduct();
					} else if (productList != null) {
						if ("endTime".equals(nodeName)) {
							pp.setEndTime(xmlPull.nextText());
						} else if ("collection".equals(nodeName)) {
							mainProduct = new MainProduct();
						} else if (mainProduct != null) {
							if ("collectionDisplayId".equals(nodeName)) {
								mainProduct.setCollectionDisplayId(xmlPull
										.nextText());
							} else if ("productId".equals(nodeName)) {
								mainProduct.setProductId(xmlPull.nextText());
							} else if ("imgUrl".equals(nodeName)) {
								mainProduct.setImageUrl(xmlPull.nextText());
							} else if ("title".equals(nodeName)) {
								mainProduct.setProductTitle(xmlPull.nextText());
							} else if ("flashSalePrice".equals(nodeName)) {
								mainProduct.setFlashSalePrice(xmlPull
										.nextText());
							} else if ("price".equals(nodeName)) {
								mainProduct.setProductPrice(xmlPull.nextText());
							} else if ("commodityId".equals(nodeName)) {
								mainProduct.setCommodityId(xmlPull.nextText());
							} else if ("propertyValueId".equals(nodeName)) {
								mainProduct.setPropertyValueId(xmlPull
										.nextText());
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					nodeName = xmlPull.getName();
					if ("collection".equals(nodeName) && mainProduct != null) {
						productList.add(mainProduct);
						mainProduct = null;
					}
					break;
				default:
					break;
				}

				eventCode = xmlPull.next();
			}
		} catch (Exception e) {
			return null;
		}

		// Attaching the list after the loop, not on each collection end, means pp receives every
		// collected product at once, and the list is never attached when parsing threw.
		if (pp != null) {
			pp.setMainProductList(productList);
		}

		return pp;
	}

	/**
	 * Logs in through a caller-given URL with form parameters and stores the returned account
	 * details in the app's private shared preferences. Returns true only when the last status
	 * element reads exactly "ok" and the whole reply parsed; any exception returns false.
	 */
	public static boolean user189Login(Activity act, String url,
			Map<String, String> params) {
		boolean isSuccess = false;

		// The request runs outside the try block. If it yields null bytes, the String constructor
		// below throws inside the try, and the method returns false without touching preferences.
		byte[] responseBytes = BaseHttpClient.postHttpString(url, params);

		// Pattern "#0.00" keeps at least one integer digit and exactly two decimals, so stored
		// balances always look like "0.05" or "123.45".
		DecimalFormat df = new DecimalFormat("#0.00");

		try {
			String responseString = new String(responseBytes, "UTF-8");
			Log.d("test", "responseString-->" + responseString);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes),
					DEFAULT_ENCODING);
			int eventCode = xmlPull.getEventType();
			String nodeName = null;

			// Values are only staged on the editor during parsing. They reach storage at the
			// commit after the loop, so an exception midway leaves the stored preferences as they
			// were.
			SharedPreferences.Editor editor = act.getSharedPreferences(
					"DigitalPrint6.0", Activity.MODE_PRIVATE).edit();
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_TAG:
					nodeName = xmlPull.getName();
					// Each status element overwrites the flag, so with several status nodes the
					// last one decides the result.
					if ("status".equals(nodeName)) {
						String status = xmlPull.nextText();
						if (status.equals("ok")) {
							isSuccess = true;
						} else {
							isSuccess = false;
						}
					} else if ("ua".equals(nodeName)) {
						String userAccount = xmlPull.nextText();
						editor.putString("userAccount189", userAccount);
					} else if ("rd".equals(nodeName)) {
						String regDate = xmlPull.nextText();
						editor.putString("regDate", regDate);
					} else if ("ub".equals(nodeName)) {
						// The server value is divided by 100 before formatting. For example
						// "12345" becomes 12345f / 100 = 123.45 and is stored as "123.45", and "5"
						// becomes "0.05". A non-numeric value throws NumberFormatException, which
						// returns false with nothing committed.
						String userBalance = xmlPull.nextText();
						float user_Balance = Float.parseFloat(userBalance);
						userBalance = df.format(user_Balance / 100);
						editor.putString("userBalance", userBalance);
					} else if ("uId".equalsIgnoreCase(nodeName)) {
						String uId = xmlPull.nextText();
						editor.putString("userId", uId);
					}
					break;
				default:
					break;
				}

				eventCode = xmlPull.next();
			}

			// The "is189" marker is committed together with the parsed fields. userLogin writes
			// "false" under the same key, so the last successful parse of either method decides
			// which login kind the app sees.
			editor.putString("is189", "true");
			editor.commit();

		} catch (Exception e) {
			return false;
		}

		return isSuccess;
	}

	/**
	 * Logs in through the endpoint from Urls.userLogin with multipart parameters, writing the same
	 * preference keys as user189Login except that the account goes under "userAccount". Status
	 * handling, balance scaling and the rule that nothing is committed on an exception are the
	 * same.
	 */
	public static boolean userLogin(Activity act,
			HashMap<String, ContentBody> reqParams) {

		boolean isSuccess = false;

		byte[] responseBytes = BaseHttpClient.basePostRequest(
				Urls.userLogin(), reqParams);

		DecimalFormat df = new DecimalFormat("#0.00");
		try {
			// The parser reads the raw bytes independently of the decoded string, so creating it
			// before logging does not change what is parsed.
			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes),
					DEFAULT_ENCODING);

			String responseString = new String(responseBytes, DEFAULT_ENCODING);
			Log.d("test", "responseString-->" + responseString);

			int eventCode = xmlPull.getEventType();
			String nodeName = null;
			SharedPreferences.Editor editor = act.getSharedPreferences(
					"DigitalPrint6.0", Activity.MODE_PRIVATE).edit();
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_TAG:
					nodeName = xmlPull.getName();
					if ("status".equals(nodeName)) {
						String status = xmlPull.nextText();
						if (status.equals("ok")) {
							isSuccess = true;
						} else {
							isSuccess = false;
						}
					} else if ("ua".equals(nodeName)) {
						String userAccount = xmlPull.nextText();
						// The account goes under "userAccount" here, while user189Login uses
						// "userAccount189". Both may therefore remain in preferences side by side.
						editor.putString("userAccount", userAccount);
					} else if ("rd".equals(nodeName)) {
						String regDate = xmlPull.nextText();
						editor.putString("regDate", regDate);
					} else if ("ub".equals(nodeName)) {
						String userBalance = xmlPull.nextText();
						float user_Balance = Float.parseFloat(userBalance);
						userBalance = df.format(user_Balance / 100);
						editor.putString("userBalance", userBalance);
					} else if ("uId".equals(nodeName)) {
						String uId = xmlPull.nextText();
						editor.putString("userId", uId);
					}
					break;
				default:
					break;
				}

				eventCode = xmlPull.next();
			}

			// Marks the stored session as not the other login kind; it is committed with the
			// fields parsed above.
			editor.putString("is189", "false");
			editor.commit();

		} catch (Exception e) {
			return false;
		}

		return isSuccess;
	}

	/**
	 * Adds a customised photo product to the cart at the Urls.addIcartForCustomizedPhoto endpoint
	 * and returns whether the service accepted it.
	 */
	public static boolean addCart(Activity activity, Map<String, String> params) {
		boolean success = false;
		byte[] responseBytes = BaseHttpClient.postHttpString(
				Urls.addIcartForCustomizedPhoto(), params);
		try {
			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes),
					DEFAULT_ENCODING);
			int eventCode = xmlPull.getEventType();
			String nodeName = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_TAG:
					nodeName = xmlPull.getName();
					if ("status".equals(nodeName)) {
						String status = xmlPull.nextText();
						// Returning here leaves success false, so the first status that is not
						// exactly "ok" decides the result without reading the rest of the reply.
						if (!status.equals("ok"))
							return success;
					}
					break;
				default:
					break;
				}

				eventCode = xmlPull.next();
			}

			// succeeds unless a status node reports something other than ok
			success = true;
		} catch (Exception e) {
		}

		return success;
	}

	/**
	 * Removes cart entries at a caller-given URL. Like addCart, but the verdict comes from data
	 * elements instead of status: the first data value other than "ok" returns false, and a reply
	 * with no data element counts as success.
	 */
	public static boolean delCart(String url, Map<String, String> params) {
		boolean success = false;
		byte[] responseBytes = BaseHttpClient.postHttpString(url, params);
		try {
			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes),
					DEFAULT_ENCODING);
			int eventCode = xmlPull.getEventType();
			String nodeName = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					nodeName = xmlPull.getName();
					if ("data".equals(nodeName)) {
						String status = xmlPull.nextText();
						if (!status.equals("ok"))
							return success;
					}
					break;
				default:
					break;
				}

				eventCode = xmlPull.next();
			}

			// succeeds unless a data node reports something other than ok
			success = true;
		} catch (Exception e) {
		}
		return success;
	}

	/**
	 * Posts the multipart parameters to the photo upload URL and passes the service's raw reply
	 * bytes back unparsed, so the caller must interpret them.
	 */
	public static byte[] uploadPhoto(Activity activity,
			HashMap<String, ContentBody> params) {
		byte[] responseBytes = BaseHttpClient.basePostRequest(
				Urls.URL_PHOTO_UPLOAD, params);
		return responseBytes;
	}

	/**
	 * Fetches the user's cart lines. Returns an empty list when the reply has no cart element, and
	 * null after printing the stack trace when anything throws.
	 */
	public static List<UserCart> getShoppingCart(String url,
			Map<String, String> params) {
		List<UserCart> cartList = new ArrayList<UserCart>();
		try {
			byte[] responseBytes = BaseHttpClient.postHttpString(url, params);
			String responseString = new String(responseBytes, DEFAULT_ENCODING);
			Log.d("test", "responseString-->" + responseString);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes),
					DEFAULT_ENCODING);
			int eventCode = xmlPull.getEventType();
			String nodeName = null;

			UserCart userCart = null;

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					nodeName = xmlPull.getName();
					// A cart start tag opens a line; the leaf fields are copied as strings, with
					// count going to setProductCount.
					if ("cart".equals(nodeName)) {
						userCart = new UserCart();
					} else if (userCart != null) {
						if ("title".equals(nodeName)) {
							userCart.setTitle(xmlPull.nextText());
						} else if ("price".equals(nodeName)) {
							userCart.setPrice(xmlPull.nextText());
						} else if ("count".equals(nodeName)) {
							userCart.setProductCount(xmlPull.nextText());
						} else if ("img".equals(nodeName)) {
							userCart.setImg(xmlPull.nextText());
						} else if ("link".equals(nodeName)) {
							userCart.setLink(xmlPull.nextText());
						} else if ("cartId".equals(nodeName)) {
							userCart.setCartId(xmlPull.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					nodeName = xmlPull.getName();
					// Lines are appended only on their end tag, so a cart element cut off at the
					// end of the reply is left out.
					if ("cart".equals(nodeName) && userCart != null) {
						cartList.add(userCart);
						userCart = null;
					}
					break;
				default:
					break;
				}

				eventCode = xmlPull.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return cartList;
	}

	/**
	 * Builds the province, city and town tree used by the address picker from a JSON string
	 * resource, with no network call.
	 */
	public static ArrayList<Province> getAllAddress(Activity act) {

		ArrayList<Province> provinces = new ArrayList<Province>();

		try {
			String areaStr = act.getString(R.string.address_selector);

			// Expected shape: an array of objects, each with a "province" object (id, title) and a
			// "cities" array. Each city entry has a "city" object (id, title) and a "towns" array
			// of plain id/title objects.
			JSONArray provinceJSONArray = new JSONArray(areaStr);
			for (int i = 0; i < provinceJSONArray.length(); i++) {
				JSONObject provinceJSON = provinceJSONArray.getJSONObject(i);
				JSONObject pJSON = provinceJSON.getJSONObject("province");
				Province province = new Province();
				province.setId(pJSON.getString("id"));
				province.setTitle(pJSON.getString("title"));

				ArrayList<City> citys = new ArrayList<City>();
				JSONArray cityJSONArray = provinceJSON.getJSONArray("cities");
				for (int j = 0; j < cityJSONArray.length(); j++) {
					JSONObject cityJSON = cityJSONArray.getJSONObject(j);
					JSONObject cJSON = cityJSON.getJSONObject("city");
					City city = new City();
					city.setId(cJSON.getString("id"));
					city.setTitle(cJSON.getString("title"));

					ArrayList<Town> towns = new ArrayList<Town>();
					JSONArray townJSONArray = cityJSON.getJSONArray("towns");
					// Towns are read straight from the array entries, not from a wrapping key as
					// provinces and cities are.
					for (int k = 0; k < townJSONArray.length(); k++) {
						JSONObject townJSON = townJSONArray.getJSONObject(k);
						Town town = new Town();
						town.setId(townJSON.getString("id"));
						town.setTitle(townJSON.getString("title"));
						towns.add(town);
					}
					city.setTowns(towns);

					citys.add(city);
				}
				province.setCitys(citys);

				provinces.add(province);

			}
		} catch (Exception e) {
			// Any missing key or malformed entry throws a JSONException, so the whole tree is
			// discarded and null is returned rather than a partial tree.
			return null;
		}
		return provinces;
	}

	/**
	 * Posts a new address and returns true if any status element in the reply reads exactly "ok".
	 * Once set, success is never cleared by a later status, and any exception returns false.
	 */
	public static boolean addAddress(String url, Map<String, String> params) {
		boolean success = false;
		try {
			byte[] responseBytes = BaseHttpClient.postHttpString(url, params);
			String responseString = new String(responseBytes, DEFAULT_ENCODING);
			Log.d("test", "responseString-->" + responseString);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes),
					DEFAULT_ENCODING);
			int eventCode = xmlPull.getEventType();
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPull.getName();
					if ("status".equals(tagName)) {
						String status = xmlPull.nextText();
						if (status.equals("ok"))
							success = true;
					}
					break;
				default:
					break;
				}

				eventCode = xmlPull.next();
			}

		} catch (Exception e) {
			return false;
		}

		return success;
	}

	/**
	 * Fetches the user's saved addresses. Returns null if anything throws, and an empty list when
	 * the reply holds no address element.
	 */
	public static ArrayList<Address> getAddress(String url,
			Map<String, String> params) {
		ArrayList<Address> addresses = null;
		try {
			byte[] responseBytes = BaseHttpClient.postHttpString(url, params);
			String responseString = new String(responseBytes, DEFAULT_ENCODING);
			Log.d("test", "responseString-->" + responseString);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes),
					DEFAULT_ENCODING);
			int eventCode = xmlPull.getEventType();

			addresses = new ArrayList<Address>();
			Address address = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPull.getName();
					// Tag names are case-sensitive: lowercase "address" opens a record, while
					// capitalised "Address" is the street text inside it, as are "Consignee" and
					// "ZipCode".
					if ("address".equals(tagName)) {
						address = new Address();
					} else if (address != null) {
						if ("id".equals(tagName)) {
							address.setAddressId(xmlPull.nextText());
						} else if ("accountId".equals(tagName)) {
							address.setAccountId(xmlPull.nextText());
						} else if ("areaId".equals(tagName)) {
							address.setAreaId(xmlPull.nextText());
						} else if ("mobile".equals(tagName)) {
							address.setMobile(xmlPull.nextText());
						} else if ("phone".equals(tagName)) {
							address.setPhone(xmlPull.nextText());
						} else if ("Consignee".equals(tagName)) {
							address.setConsignee(xmlPull.nextText());
						} else if ("ZipCode".equals(tagName)) {
							address.setZipCode(xmlPull.nextText());
						} else if ("Address".equals(tagName)) {
							address.setAddress(xmlPull.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = xmlPull.getName();
					if ("address".equals(tagName) && address != null) {
						addresses.add(address);
						address = null;
					}
					break;
				default:
					break;
				}

				eventCode = xmlPull.next();
			}

		} catch (Exception e) {
			return null;
		}
		return addresses;
	}

	/**
	 * Deletes an address with a GET to a caller-built URL. Succeeds only when the whole body is
	 * exactly "1"; a trailing newline or any other text gives false, and exceptions are swallowed
	 * as false.
	 */
	public static boolean delAddress(String url) {
		boolean isSuccess = false;
		try {
			byte[] responseBytes = BaseHttpClient.getHttpString(url);
			String resoneStr = new String(responseBytes, "UTF-8");
			if ("1".equals(resoneStr))
				isSuccess = true;
			else
				isSuccess = false;
		} catch (Exception e) {
		}
		return isSuccess;
	}

	/**
	 * Fetches the pick-up points as JSON and groups them by area name. Returns null when status is
	 * not "success" or anything throws.
	 */
	public static Map<String, List<Address>> getSelfTakeAddress(String url) {
		Map<String, List<Address>> selfTakeAddressHm = null;
		String responseString = null;

		try {
			byte[] responseBytes = BaseHttpClient.getHttpString(url);
			responseString = new String(responseBytes, "UTF-8");
			JSONObject json = new JSONObject(responseString);
			String status = json.getString("status");
			// Any status other than exactly "success" leaves the map null, the same value returned
			// on an exception.
			if (status.equals("success")) {
				JSONArray data = json.getJSONArray("data");
				selfTakeAddressHm = new HashMap<String, List<Address>>();
				for (int i = 0; i < data.length(); i++) {
					JSONObject addressObj = data.getJSONObject(i);
					String areaName = addressObj.getString("AreaName");

					JSONArray shippers = addressObj.getJSONArray("Shipper");
					// A fresh list per area keeps shippers from one area out of another area's
					// entry.
					ArrayList<Address> addresses = new ArrayList<Address>();
					int shipperNum = 0;
					shipperNum = shippers.length();
					for (int j = 0; j < shipperNum; j++) {
						JSONObject shipper = shippers.getJSONObject(j);
						Address address = new Address();
						address.setAddressId(shipper.getString("id"));
						address.setAreaId(shipper.getString("areaId"));
						address.setZipCode(shipper.getString("zipcode"));
						// The shipper's title and address are joined with a colon. For example
						// title "North Depot" and address "12 Main St" become "North Depot:12 Main
						// St"; no mobile, phone or consignee is set.
						address.setAddress(shipper.getString("title") + ":"
								+ shipper.getString("address"));
						addresses.add(address);
					}
					// HashMap keeps no order, and a repeated AreaName replaces the earlier area's
					// list with the later one.
					selfTakeAddressHm.put(areaName, addresses);
				}
			}
		} catch (Exception e) {
			return null;
		}

		return selfTakeAddressHm;
	}

	/**
	 * Fetches the checkout summary: points, one delivery address and the cart lines with their
	 * commodities. Returns null after printing the stack trace on any exception, including a
	 * non-integer count or price.
	 */
	public static PlaceOrderBean getPlaceOrderBean(String url,
			Map<String, String> parmas) {
		PlaceOrderBean placeOrderBean = new PlaceOrderBean();
		List<Cart> cartList = new ArrayList<Cart>();
		try {
			byte[] responseBytes = BaseHttpClient.postHttpString(url, parmas);
			String responseString = new String(responseBytes, "UTF-8");
			Log.d("test", "responseString-->" + responseString);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes), "UTF-8");
			int eventCode = xmlPull.getEventType();

			Cart cart = null;
			ArrayList<Commodity> commodityList = null;
			Commodity commodity = null;
			Address address = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPull.getName();
					// points is checked first, so it is read wherever it appears, even inside an
					// address or cart element.
					if ("points".equals(tagName)) {
						placeOrderBean.setPoints(Integer.parseInt(xmlPull
								.nextText()));
					} else if ("address".equals(tagName)) {
						address = new Address();
					} else if (address != null) {
						if ("id".equals(tagName)) {
							address.setAddressId(xmlPull.nextText());
						} else if ("accountId".equals(tagName)) {
							address.setAccountId(xmlPull.nextText());
						} else if ("areaId".equals(tagName)) {
							address.setAreaId(xmlPull.nextText());
						} else if ("mobile".equals(tagName)) {
							address.setMobile(xmlPull.nextText());
						} else if ("phone".equals(tagName)) {
							address.setPhone(xmlPull.nextText());
						} else if ("Consignee".equals(tagName)) {
							address.setConsignee(xmlPull.nextText());
						} else if ("ZipCode".equals(tagName)) {
							address.setZipCode(xmlPull.nextText());
						} else if ("Address".equals(tagName)) {
							address.setAddress(xmlPull.nextText());
						}
					} else if ("cart".equals(tagName)) {
						cart = new Cart();
					} else if (cart != null) {
						if ("cartId".equals(tagName)) {
							cart.setCartId(xmlPull.nextText());
						} else if ("createDate".equals(tagName)) {
							cart.setCreatDate(xmlPull.nextText());
						} else if ("collectionId".equals(tagName)) {
							cart.setCollectionId(xmlPull.nextText());
						} else if ("collectionCategory".equals(tagName)) {
							// Only a category of exactly "1" marks the line as a photo item; any
							// other value, including a blank one, marks it as not a photo.
							String category = xmlPull.nextText();
							if ("1".equals(category))
								cart.setPhoto(true);
							else
								cart.setPhoto(false);
						} else if ("collectionCount".equals(tagName)) {
							// Counts and prices go through Integer.parseInt, so a decimal such as
							// "12.5" throws and the whole method returns null.
							cart.setCollectionCount(Integer.parseInt(xmlPull
									.nextText()));
						} else if ("collectionPrice".equals(tagName)) {
							cart.setCollectionPrice(Integer.parseInt(xmlPull
									.nextText()));
						} else if ("collectionTitle".equals(tagName)) {
							cart.setCollectionTitle(xmlPull.nextText());
						} else if ("commodity".equals(tagName)) {
							// The commodity list is created lazily for the first commodity of a
							// cart. A cart without commodities is never given a list by this
							// method.
							if (commodityList == null)
								commodityList = new ArrayList<Commodity>();
							commodity = new Commodity();
						} else if (commodity != null) {
							if ("commodityId".equals(tagName)) {
								commodity.setCommodityId(xmlPull.nextText());
							} else if ("commodityTitle".equals(tagName)) {
								commodity.setCommodityTitle(xmlPull.nextText());
							} else if ("commodityCount".equals(tagName)) {
								commodity.setCommodityCount(Integer
										.parseInt(xmlPull.nextText()));
							} else if ("commodityPrice".equals(tagName)) {
								// A literal "null" price is skipped and leaves the commodity price
								// at whatever the bean defaults to; any other non-integer text
								// still throws.
								String commodityPrice = xmlPull.nextText();
								if (!"null".equals(commodityPrice))
									commodity.setCommodityPrice(Integer
											.parseInt(commodityPrice));
							}
						}
					}

					break;
				case XmlPullParser.END_TAG:
					tagName = xmlPull.getName();
					// Clearing commodityList when a cart closes makes the next cart start a new
					// list instead of sharing the previous cart's.
					if ("cart".equals(tagName) && cart != null) {
						cartList.add(cart);
						cart = null;
						commodityList = null;
					} else if ("commodity".equals(tagName)
							&& commodity != null && commodityList != null) {
						commodityList.add(commodity);
						// The cart receives the same list object again on every commodity end;
						// later commodities are appended to that list, so the cart ends up with
						// all of them.
						cart.setCommodityList(commodityList);
						commodity = null;
					} else if ("address".equals(tagName) && address != null) {
						// Each closed address replaces the previous one, so with several address
						// blocks the last one wins.
						placeOrderBean.setAddress(address);
						address = null;
					}
					break;
				default:
					break;
				}

				eventCode = xmlPull.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// The cart list is attached only after a full parse; a reply with no carts still yields a
		// bean with an empty list.
		placeOrderBean.setCartList(cartList);
		return placeOrderBean;
	}

	/**
	 * 获得配送价格
	 * 
	 * @param url
	 * @return
	 */
	public static String getShipperPrice(String url) {
		// Returns the response body as text for the caller to interpret, or null after printing
		// the stack trace if the request or decoding fails.
		String result = null;
		try {
			byte[] responseBytes = BaseHttpClient.getHttpString(url);
			result = new String(responseBytes, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Submits an order and reads the created order's id, balance and price as strings. Returns
	 * null when the reply has no data element or anything throws.
	 */
	public static SaveOrderBean saveOrder(String url, Map<String, String> map) {
		SaveOrderBean saveOrderBean = null;
		try {
			byte[] responseBytes = BaseHttpClient.postHttpString(url, map);
			String resoneStr = new String(responseBytes, "UTF-8");
			Log.d("test", "resoneStr-->" + resoneStr);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes), "UTF-8");
			int eventCode = xmlPull.getEventType();

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPull.getName();
					if ("data".equals(tagName)) {
						saveOrderBean = new SaveOrderBean();
					} else if (saveOrderBean != null) {
						if ("orderId".equals(tagName)) {
							saveOrderBean.setOrderId(xmlPull.nextText());
						} else if ("Blance".equals(tagName)) {
							saveOrderBean.setBlance(xmlPull.nextText());
						} else if ("orderPrice".equals(tagName)) {
							saveOrderBean.setOrderPrice(xmlPull.nextText());
						}
					}
					break;
				default:
					break;
				}
				eventCode = xmlPull.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return saveOrderBean;
	}

	/**
	 * Fetches the account summary shown on the user page. Returns null when there is no data
	 * element or anything throws.
	 */
	public static UserBean getUserDetail(String url, Map<String, String> map) {
		UserBean userBean = null;
		try {
			byte[] responseBytes = BaseHttpClient.postHttpString(url, map);
			String resoneStr = new String(responseBytes, "UTF-8");
			Log.d("test", "resoneStr-->" + resoneStr);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes), "UTF-8");
			int eventCode = xmlPull.getEventType();

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPull.getName();
					if ("data".equals(tagName)) {
						userBean = new UserBean();
					} else if (userBean != null) {
						// The reply's names differ from the bean's: email fills setUserName,
						// levelTille the membership, nopayNum the order count and cart the cart
						// count.
						if ("email".equals(tagName)) {
							userBean.setUserName(xmlPull.nextText());
						} else if ("blance".equals(tagName)) {
							userBean.setBlance(xmlPull.nextText());
						} else if ("levelTille".equals(tagName)) {
							userBean.setMembership(xmlPull.nextText());
						} else if ("points".equals(tagName)) {
							userBean.setPoints(xmlPull.nextText());
						} else if ("nopayNum".equals(tagName)) {
							userBean.setOrderCount(xmlPull.nextText());
						} else if ("cart".equals(tagName)) {
							userBean.setCartCount(xmlPull.nextText());
						}
					}
					break;
				default:
					break;
				}
				eventCode = xmlPull.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return userBean;
	}

	/**
	 * Fetches the order list with per-status counts. Returns null when there is no data element or
	 * anything throws; a non-numeric order or delivery price throws through Float.parseFloat.
	 */
	public static OrderBean showOrder(String url, Map<String, String> map) {
		OrderBean orderBean = null;
		ArrayList<Order> orderList = new ArrayList<Order>();
		ArrayList<Commodity> commodityList = null;
		Commodity commodity = null;
		Order order = null;
		try {
			byte[] responseBytes = BaseHttpClient.postHttpString(url, map);
			String resoneStr = new String(responseBytes, "UTF-8");
			Log.d("test", "resoneStr-->" + resoneStr);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes), "UTF-8");
			int eventCode = xmlPull.getEventType();

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPull.getName();
					if ("data".equals(tagName)) {
						orderBean = new OrderBean();
					} else if (orderBean != null) {
						// The counts are checked before the order branch, so they are read even if
						// they appear inside an order element.
						if ("noPay".equals(tagName)) {
							orderBean.setNoPayCount(xmlPull.nextText());
						} else if ("Payed".equals(tagName)) {
							orderBean.setReceiveCount(xmlPull.nextText());
						} else if ("end".equals(tagName)) {
							orderBean.setCompletedCount(xmlPull.nextText());
						} else if ("order".equals(tagName)) {
							// An order start tag opens a record, and status, dates and prices
							// inside it go to that order rather than to the summary bean.
							order = new Order();
						} else if (order != null) {
							if ("orderId".equals(tagName)) {
								order.setOrderId(xmlPull.nextText());
							} else if ("orderPrice".equals(tagName)) {
								order.setOrderPrice(Float.parseFloat(xmlPull
										.nextText()));
							} else if ("orderShipperPrice".equals(tagName)) {
								order.setDeliverPrice(Float.parseFloat(xmlPull
										.nextText()));
							} else if ("dateCreated".equals(tagName)) {
								order.setCreateDate(xmlPull.nextText());
							} else if ("datepay".equals(tagName)) {
								order.setPayDate(xmlPull.nextText());
							} else if ("status".equals(tagName)) {
								order.setStatus(xmlPull.nextText());
							} else if ("commodity".equals(tagName)) {
								// The commodity list is created only for an order that has
								// commodities.
								if (commodityList == null)
									commodityList = new ArrayList<Commodity>();
								commodity = new Commodity();
							} else if (commodity != null) {
								if ("commodityTitle".equals(tagName)) {
									commodity.setCommodityTitle(xmlPull
											.nextText());
								} else if ("commodityCount".equals(tagName)) {
									commodity.setCommodityCount(Integer
											.parseInt(xmlPull.nextText()));
								}
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = xmlPull.getName();
					// An order without commodities is stored with a null commodity list, not an
					// empty one. Resetting both fields here stops the next order from inheriting
					// this order's items.
					if ("order".equals(tagName) && order != null) {
						order.setCommoditys(commodityList);
						orderList.add(order);
						commodityList = null;
						order = null;
					} else if ("commodity".equals(tagName) && commodity != null) {
						commodityList.add(commodity);
						commodity = null;
					}
					break;
				default:
					break;
				}
				eventCode = xmlPull.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Orders are attached only when a data element created the summary bean; otherwise the
		// collected orders are dropped and null is returned.
		if (orderBean != null) {
			orderBean.setOrderList(orderList);
		}
		return orderBean;
	}

	/**
	 * Fetches one order's full details with a GET. Returns null when the reply has no data element
	 * or anything throws; commodities are gathered into one list attached to that order.
	 */
	public static Order getOrderDetail(String url) {
		Order order = null;
		ArrayList<Commodity> commodityList = new ArrayList<Commodity>();
		Commodity commodity = null;
		try {
			byte[] responseBytes = BaseHttpClient.getHttpString(url);
			String resoneStr = new String(responseBytes, "UTF-8");
			Log.d("test", "resoneStr-->" + resoneStr);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes), "UTF-8");
			int eventCode = xmlPull.getEventType();

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPull.getName();
					if ("data".equals(tagName)) {
						order = new Order();
					} else if (order != null) {
						if ("orderId".equals(tagName)) {
							order.setOrderId(xmlPull.nextText());
						} else if ("orderStatus".equals(tagName)) {
							order.setStatus(xmlPull.nextText());
						} else if ("remarke".equals(tagName)) {
							order.setBak(xmlPull.nextText());
						} else if ("insured".equals(tagName)) {
							// insured is parsed as an integer, while the two prices are parsed as
							// floats; a value of the wrong form throws and the method returns
							// null.
							order.setInsured(Integer.parseInt(xmlPull
									.nextText()));
						} else if ("dateCreated".equals(tagName)) {
							order.setCreateDate(xmlPull.nextText());
						} else if ("consignee".equals(tagName)) {
							order.setConsignee(xmlPull.nextText());
						} else if ("address".equals(tagName)) {
							order.setAddress(xmlPull.nextText());
						} else if ("phone".equals(tagName)) {
							order.setPhone(xmlPull.nextText());
						} else if ("orderPrice".equals(tagName)) {
							order.setOrderPrice(Float.parseFloat(xmlPull
									.nextText()));
						} else if ("orderShipperPrice".equals(tagName)) {
							order.setDeliverPrice(Float.parseFloat(xmlPull
									.nextText()));
						} else if ("shipperTitle".equals(tagName)) {
							order.setDeliverType(xmlPull.nextText());
						} else if ("commodity".equals(tagName)) {
							commodity = new Commodity();
						} else if (commodity != null) {
							if ("commodityTitle".equals(tagName)) {
								commodity.setCommodityTitle(xmlPull.nextText());
							} else if ("commodityCount".equals(tagName)) {
								commodity.setCommodityCount(Integer
										.parseInt(xmlPull.nextText()));
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = xmlPull.getName();
					if ("commodity".equals(tagName) && commodity != null) {
						commodityList.add(commodity);
						commodity = null;
					}
					break;
				default:
					break;
				}
				eventCode = xmlPull.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Unlike showOrder, the order always gets a non-null list here, empty when the reply holds
		// no commodity.
		if (order != null) {
			order.setCommoditys(commodityList);
		}
		return order;
	}

	/**
	 * 评论
	 */
	public static boolean evaluation(String url, Map<String, String> map) {
		// Posts a product review; succeeds only when the body is exactly "1". Only
		// UnsupportedEncodingException is caught, so other exceptions, such as a
		// NullPointerException from null bytes, reach the caller.
		boolean success = false;
		try {
			byte[] responseBytes = BaseHttpClient.postHttpString(url, map);
			String responseString = new String(responseBytes, "UTF-8");
			if ("1".equals(responseString))
				success = true;
			else
				success = false;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * 确认收货
	 */
	public static boolean confirmReceive(String url, Map<String, String> map) {
		// Confirms delivery of an order with the same rules as evaluation: exactly "1" means
		// success, and only UnsupportedEncodingException is caught here.
		boolean success = false;
		try {
			byte[] responseBytes = BaseHttpClient.postHttpString(url, map);
			String responseString = new String(responseBytes, "UTF-8");
			if ("1".equals(responseString))
				success = true;
			else
				success = false;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * 搜索内容
	 */
	public static String getSearchContent(String url) {
		// Returns the raw search reply for the caller to parse, or null after printing the stack
		// trace on failure.
		String responseString = null;
		try {
			byte[] responseBytes = BaseHttpClient.getHttpString(url);
			responseString = new String(responseBytes, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseString;
	}

	/**
	 * Fetches one page of products with the total count. Unlike getSpecial, there is no data
	 * wrapper: collections are taken wherever they appear. Returns null after printing the stack
	 * trace on any exception.
	 */
	public static ProductListBean getProductList(String url,
			Map<String, String> map) {
		ProductListBean productListBean = new ProductListBean();
		List<MainProduct> productList = new ArrayList<MainProduct>();
		try {
			byte[] responseBytes = BaseHttpClient.postHttpString(url, map);
			String responseString = new String(responseBytes, "UTF-8");
			Log.d("test", "responseString-->" + responseString);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes), "UTF-8");
			int eventCode = xmlPull.getEventType();

			MainProduct mainProduct = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPull.getName();
					if ("collection".equals(tagName)) {
						mainProduct = new MainProduct();
					} else if (mainProduct != null) {
						if ("collectionDisplayId".equals(tagName)) {
							mainProduct.setCollectionDisplayId(xmlPull
									.nextText());
						} else if ("productId".equals(tagName)) {
							mainProduct.setProductId(xmlPull.nextText());
						} else if ("imgUrl".equals(tagName)) {
							mainProduct.setImageUrl(xmlPull.nextText());
						} else if ("title".equals(tagName)) {
							mainProduct.setProductTitle(xmlPull.nextText());
						} else if ("price".equals(tagName)) {
							mainProduct.setProductPrice(xmlPull.nextText());
						} else if ("commodityId".equals(tagName)) {
							mainProduct.setCommodityId(xmlPull.nextText());
						} else if ("isMadeProduct".equals(tagName)) {
							mainProduct.setIsMadeProduct(xmlPull.nextText());
						} else if ("propertyValueId".equals(tagName)) {
							mainProduct.setPropertyValueId(xmlPull.nextText());
						}
					} else if ("totalCount".equals(tagName)) {
						productListBean.setTotalCnt(Integer.parseInt(xmlPull
								.nextText()));
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = xmlPull.getName();
					if ("collection".equals(tagName) && mainProduct != null) {
						productList.add(mainProduct);
						mainProduct = null;
					}
					break;
				default:
					break;
				}
				eventCode = xmlPull.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// The bean is always returned on success, even with an empty product list and an unset
		// total.
		productListBean.setProductList(productList);
		return productListBean;
	}

	/**
	 * Fetches a product's detail page data and its available sizes. Returns null when there is no
	 * data element or anything throws, for example a non-integer points or remarkCount.
	 */
	public static MainProduct getMainProductDesc(String url,
			Map<String, String> map) {
		MainProduct mainProduct = null;
		List<ProductSize> sizeList = new ArrayList<ProductSize>();
		try {
			byte[] responseBytes = BaseHttpClient.postHttpString(url, map);
			String responseString = new String(responseBytes, "UTF-8");
			Log.d("test", "responseString-->" + responseString);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes), "UTF-8");
			int eventCode = xmlPull.getEventType();

			ProductSize size = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPull.getName();
					if ("data".equals(tagName)) {
						mainProduct = new MainProduct();
					} else if (mainProduct != null) {
						if ("imgUrl".equals(tagName)) {
							mainProduct.setImageUrl(xmlPull.nextText());
						} else if ("colDisId".equals(tagName)) {
							mainProduct.setCollectionDisplayId(xmlPull
									.nextText());
						} else if ("collectionId".equals(tagName)) {
							mainProduct.setCollectionId(xmlPull.nextText());
						} else if ("commodityId".equals(tagName)) {
							mainProduct.setCommodityId(xmlPull.nextText());
						} else if ("productId".equals(tagName)) {
							mainProduct.setProductId(xmlPull.nextText());
						} else if ("disCountPrice".equals(tagName)) {
							mainProduct.setProductPrice(xmlPull.nextText());
						} else if ("points".equals(tagName)) {
							mainProduct.setPoints(Integer.parseInt(xmlPull
									.nextText()));
						} else if ("isMadeProduct".equals(tagName)) {
							mainProduct.setIsMadeProduct(xmlPull.nextText());
						} else if ("remarkCount".equals(tagName)) {
							mainProduct.setCommentCnt(Integer.parseInt(xmlPull
									.nextText()));
						} else if ("hourLimit".equals(tagName)) {
							mainProduct.setDuration(xmlPull.nextText());
						} else if ("title".equals(tagName)) {
							mainProduct.setProductTitle(xmlPull.nextText());
						} else if ("subsize".equals(tagName)) {
							size = new ProductSize();
						} else if (size != null) {
							if ("sortId".equals(tagName)) {
								size.setSizeId(xmlPull.nextText());
							} else if ("sizeTitle".equals(tagName)) {
								size.setSizeTitle(xmlPull.nextText());
							} else if ("propertyValueId".equals(tagName)) {
								size.setPropertyValueId(xmlPull.nextText());
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = xmlPull.getName();
					if ("subsize".equals(tagName) && size != null) {
						sizeList.add(size);
						size = null;
					}
					break;
				default:
					break;
				}
				eventCode = xmlPull.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// The size list is attached only to a product that exists, so it is never handed back
		// alone.
		if (mainProduct != null) {
			mainProduct.setSizeList(sizeList);
		}
		return mainProduct;
	}

	/**
	 * Fetches a product's reviews with the total count. Returns null when there is no data element
	 * or anything throws.
	 */
	public static ProductCommentBean getProductComment(String url) {
		ProductCommentBean productCommentBean = null;
		List<CommentBean> commentList = new ArrayList<CommentBean>();
		try {
			byte[] responseBytes = BaseHttpClient.getHttpString(url);
			String responseString = new String(responseBytes, "UTF-8");
			Log.d("test", "responseString-->" + responseString);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes), "UTF-8");
			int eventCode = xmlPull.getEventType();

			CommentBean comment = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPull.getName();
					if ("data".equals(tagName)) {
						productCommentBean = new ProductCommentBean();
					} else if (productCommentBean != null) {
						// This is a separate if, not part of the chain below, so a remarkCount tag
						// is also tested against the comment branches; it matches none of them and
						// changes nothing there.
						if ("remarkCount".equals(tagName)) {
							productCommentBean.setTotalCnt(Integer
									.parseInt(xmlPull.nextText()));
						}
						// A remarkComment tag both starts a new comment and supplies its text. The
						// date and email must follow it within the same remark, or they attach to
						// the previous comment or to none.
						if ("remarkComment".equals(tagName)) {
							comment = new CommentBean();
							comment.setCommentInfo(xmlPull.nextText());
						} else if (comment != null) {
							if ("remarkDate".equals(tagName)) {
								comment.setCommentTime(xmlPull.nextText());
							} else if ("remarkEmail".equals(tagName)) {
								comment.setCritics(xmlPull.nextText());
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = xmlPull.getName();
					// Comments are stored when the remark wrapper closes. remarkComment itself is
					// read with nextText, so its own end tag never reaches this case.
					if ("remark".equals(tagName) && comment != null) {
						commentList.add(comment);
						comment = null;
					}
					break;
				default:
					break;
				}
				eventCode = xmlPull.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (productCommentBean != null) {
			productCommentBean.setCommentList(commentList);
		}
		return productCommentBean;
	}

	/**
	 * Fetches a product's sales history with the same structure as getProductComment: a saleEmail
	 * tag starts a record, saleCount and saleDate fill it, and the sale end tag stores it.
	 */
	public static SaleRecord getProductsaleRecord(String url) {
		SaleRecord saleRecord = null;
		List<RecordBean> recordList = new ArrayList<RecordBean>();
		try {
			byte[] responseBytes = BaseHttpClient.getHttpString(url);
			String responseString = new String(responseBytes, "UTF-8");
			Log.d("test", "responseString-->" + responseString);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes), "UTF-8");
			int eventCode = xmlPull.getEventType();

			RecordBean recordBean = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPull.getName();
					if ("data".equals(tagName)) {
						saleRecord = new SaleRecord();
					} else if (saleRecord != null) {
						// The total is read from a tag named remarkCount in this reply too,
						// matched exactly as written.
						if ("remarkCount".equals(tagName)) {
							saleRecord.setTotalCnt(Integer.parseInt(xmlPull
									.nextText()));
						}
						if ("saleEmail".equals(tagName)) {
							recordBean = new RecordBean();
							recordBean.setSaleEmail(xmlPull.nextText());
						} else if (recordBean != null) {
							if ("saleCount".equals(tagName)) {
								recordBean.setSaleCount(xmlPull.nextText());
							} else if ("saleDate".equals(tagName)) {
								recordBean.setSaleDate(xmlPull.nextText());
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = xmlPull.getName();
					if ("sale".equals(tagName) && recordBean != null) {
						recordList.add(recordBean);
						recordBean = null;
					}
					break;
				default:
					break;
				}
				eventCode = xmlPull.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		if (saleRecord != null) {
			saleRecord.setRecordList(recordList);
		}
		return saleRecord;
	}

	/**
	 * Adds a product to the cart and returns true if any data element reads exactly "ok". Once
	 * set, the flag is never cleared, and any exception returns false.
	 */
	public static boolean productAddCart(String url, Map<String, String> map) {
		boolean addSuccess = false;
		byte[] responseBytes = BaseHttpClient.postHttpString(url, map);
		try {
			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes), "UTF-8");
			int eventCode = xmlPull.getEventType();

			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPull.getName();
					if ("data".equals(tagName)) {
						String data = xmlPull.nextText();
						if (data.equals("ok"))
							addSuccess = true;
					}
					break;
				default:
					break;
				}
				eventCode = xmlPull.next();
			}
		} catch (Exception e) {
			return false;
		}
		return addSuccess;
	}

	/**
	 * Fetches the checkout summary for buying a product directly. It parses the same reply layout
	 * as getPlaceOrderBean with identical rules: points read anywhere, the address must close
	 * before carts, carts get lazy commodity lists, and "null" prices are skipped.
	 */
	public static PlaceOrderBean productBuy(String url, Map<String, String> parmas) {
		PlaceOrderBean placeOrderBean = new PlaceOrderBean();
		List<Cart> cartList = new ArrayList<Cart>();
		try {
			byte[] responseBytes = BaseHttpClient.postHttpString(url, parmas);
			String responseString = new String(responseBytes, "UTF-8");
			Log.d("test", "responseString-->" + responseString);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes), "UTF-8");
			int eventCode = xmlPull.getEventType();

			Cart cart = null;
			ArrayList<Commodity> commodityList = null;
			Commodity commodity = null;
			Address address = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPull.getName();
					if ("points".equals(tagName)) {
						placeOrderBean.setPoints(Integer.parseInt(xmlPull
								.nextText()));
					} else if ("address".equals(tagName)) {
						address = new Address();
					} else if (address != null) {
						if ("id".equals(tagName)) {
							address.setAddressId(xmlPull.nextText());
						} else if ("accountId".equals(tagName)) {
							address.setAccountId(xmlPull.nextText());
						} else if ("areaId".equals(tagName)) {
							address.setAreaId(xmlPull.nextText());
						} else if ("mobile".equals(tagName)) {
							address.setMobile(xmlPull.nextText());
						} else if ("phone".equals(tagName)) {
							address.setPhone(xmlPull.nextText());
						} else if ("Consignee".equals(tagName)) {
							address.setConsignee(xmlPull.nextText());
						} else if ("ZipCode".equals(tagName)) {
							address.setZipCode(xmlPull.nextText());
						} else if ("Address".equals(tagName)) {
							address.setAddress(xmlPull.nextText());
						}
					} else if ("cart".equals(tagName)) {
						cart = new Cart();
					} else if (cart != null) {
						if ("cartId".equals(tagName)) {
							cart.setCartId(xmlPull.nextText());
						} else if ("createDate".equals(tagName)) {
							cart.setCreatDate(xmlPull.nextText());
						} else if ("collectionId".equals(tagName)) {
							cart.setCollectionId(xmlPull.nextText());
						} else if ("collectionCategory".equals(tagName)) {
							String category = xmlPull.nextText();
							if ("1".equals(category))
								cart.setPhoto(true);
							else
								cart.setPhoto(false);
						} else if ("collectionCount".equals(tagName)) {
							cart.setCollectionCount(Integer.parseInt(xmlPull
									.nextText()));
						} else if ("collectionPrice".equals(tagName)) {
							cart.setCollectionPrice(Integer.parseInt(xmlPull
									.nextText()));
						} else if ("collectionTitle".equals(tagName)) {
							cart.setCollectionTitle(xmlPull.nextText());
						} else if ("commodity".equals(tagName)) {
							if (commodityList == null)
								commodityList = new ArrayList<Commodity>();
							commodity = new Commodity();
						} else if (commodity != null) {
							if ("commodityId".equals(tagName)) {
								commodity.setCommodityId(xmlPull.nextText());
							} else if ("commodityTitle".equals(tagName)) {
								commodity.setCommodityTitle(xmlPull.nextText());
							} else if ("commodityCount".equals(tagName)) {
								commodity.setCommodityCount(Integer
										.parseInt(xmlPull.nextText()));
							} else if ("commodityPrice".equals(tagName)) {
								String commodityPrice = xmlPull.nextText();
								if (!"null".equals(commodityPrice))
									commodity.setCommodityPrice(Integer
											.parseInt(commodityPrice));
							}
						}
					}

					break;
				case XmlPullParser.END_TAG:
					tagName = xmlPull.getName();
					if ("cart".equals(tagName) && cart != null) {
						cartList.add(cart);
						cart = null;
						commodityList = null;
					} else if ("commodity".equals(tagName)
							&& commodity != null && commodityList != null) {
						commodityList.add(commodity);
						cart.setCommodityList(commodityList);
						commodity = null;
					} else if ("address".equals(tagName) && address != null) {
						placeOrderBean.setAddress(address);
						address = null;
					}
					break;
				default:
					break;
				}

				eventCode = xmlPull.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		placeOrderBean.setCartList(cartList);
		return placeOrderBean;
	}

	/**
	 * Pays for an order from the account balance. The result bean exists only when the reply has a
	 * data element; null is returned when it does not or when anything throws.
	 */
	public static BlancePay orderBlancePay(Activity act, String url,
			Map<String, String> params) {
		BlancePay blancePay = null;
		byte[] responseBytes = BaseHttpClient.postHttpString(url, params);
		try {
			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes),
					DEFAULT_ENCODING);

			String responseString = new String(responseBytes, DEFAULT_ENCODING);
			Log.d("test", "responseString-->" + responseString);

			int eventCode = xmlPull.getEventType();
			String nodeName = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_TAG:
					nodeName = xmlPull.getName();
					if ("data".equals(nodeName)) {
						blancePay = new BlancePay();
					} else if (blancePay != null) {
						if ("status".equals(nodeName)) {
							String status = xmlPull.nextText();
							// The status match ignores case here, so "OK" also counts as success,
							// unlike the login methods.
							if ("ok".equalsIgnoreCase(status)) {
								blancePay.setStatus(true);
							} else {
								blancePay.setStatus(false);
							}
						} else if ("rspInfo".equals(nodeName)) {
							String rspInfo = xmlPull.nextText();
							blancePay.setRspInfo(rspInfo);
						} else if ("ub".equals(nodeName)) {
							// The balance is stored exactly as received; unlike the login methods
							// it is not divided by 100 or formatted.
							String userBalance = xmlPull.nextText();
							blancePay.setBlance(userBalance);
						}
					}
					break;
				default:
					break;
				}

				eventCode = xmlPull.next();
			}

		} catch (Exception e) {
			return null;
		}

		return blancePay;
	}

	/**
	 * Posts a top-up request and hands the JSON reply to the Recharge constructor. Returns null if
	 * decoding, JSON parsing or construction throws.
	 */
	public static Recharge userRecharge(Activity act, String url,
			Map<String, String> params) {
		Recharge recharge = null;
		try {
			byte[] responseBytes = BaseHttpClient.postHttpString(url, params);
			String responseString = new String(responseBytes, DEFAULT_ENCODING);
			Log.d("test", "responseString-->" + responseString);
			JSONObject obj = new JSONObject(responseString);
			recharge = new Recharge(obj);
		} catch (Exception e) {
			return null;
		}
		return recharge;
	}

	/**
	 * Fetches the latest app version details through the shared config endpoint. Returns null when
	 * the reply has no data element or anything throws.
	 */
	public static Version getVersion() {

		Version version = null;
		try {

			HashMap<String, ContentBody> param = new HashMap<String, ContentBody>();
			String postXml = BusinessLogicUtil
					.genCustomConfigXml(Urls.URL_CUSTOM_CONFIG_VERSION);
			StringBody sb = new StringBody(postXml);
			param.put("param", sb);

			byte[] responseBytes = BaseHttpClient.basePostRequest(
					"http://pic.print-platform.example/api/customConfig/getCustomConfigToJson.do",
					param);
			String responseString = new String(responseBytes, DEFAULT_ENCODING);
			Log.d("test", "responseString-->" + responseString);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes),
					DEFAULT_ENCODING);
			int eventCode = xmlPull.getEventType();

			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if ("data".equals(xmlPull.getName())) {
						version = new Version();
					} else if (version != null) {

						if ("softpath".equals(xmlPull.getName())) {
							version.setUpdatePath(xmlPull.nextText());
						} else if ("name".equals(xmlPull.getName())) {
							version.setVersionName(xmlPull.nextText());
						} else if ("mustUpdate".equals(xmlPull.getName())) {
							String isUpdate = xmlPull.nextText();
							// Only the exact lowercase text "true" forces an update; "True" or "1"
							// count as optional.
							if ("true".equals(isUpdate)) {
								version.setMustUpdate(true);
							} else {
								version.setMustUpdate(false);
							}
						} else if ("info".equals(xmlPull.getName())) {
							version.setInfo(xmlPull.nextText());
						}
					}
					break;
				default:
					break;
				}

				eventCode = xmlPull.next();
			}
		} catch (Exception e) {
			return null;
		}
		return version;
	}

	/**
	 * Looks up a coupon and copies its fields as strings. Returns null when there is no data
	 * element or anything throws.
	 */
	public static Coupon queryCoupon(String url, Map<String, String> params) {
		Coupon coupon = null;
		try {
			byte[] responseBytes = BaseHttpClient.postHttpString(url, params);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes),
					DEFAULT_ENCODING);
			int eventCode = xmlPull.getEventType();

			while (eventCode != XmlPullParser.END_DOCUMENT) {

				switch (eventCode) {
				case XmlPullParser.START_TAG:
					if ("data".equals(xmlPull.getName())) {
						coupon = new Coupon();
					} else if (coupon != null) {
						if ("title".equals(xmlPull.getName())) {
							coupon.setTitle(xmlPull.nextText());
						} else if ("password".equals(xmlPull.getName())) {
							coupon.setPassword(xmlPull.nextText());
						} else if ("dateCreated".equals(xmlPull.getName())) {
							coupon.setDateCreated(xmlPull.nextText());
						} else if ("dateExpired".equals(xmlPull.getName())) {
							coupon.setDateExpired(xmlPull.nextText());
						} else if ("dateExpired".equals(xmlPull.getName())) {
							coupon.setDateExpired(xmlPull.nextText());
						} else if ("status".equals(xmlPull.getName())) {
							String status = xmlPull.nextText();
							// A status of exactly "1" is replaced with one fixed label and any
							// other value with the second label, so the bean holds display text
							// rather than the code.
							if ("1".equals(status)) {
								status = "未使用";
							} else {
								status = "已使用";
							}
							coupon.setStatus(status);
						} else if ("productTitle".equals(xmlPull.getName())) {
							coupon.setProductTitle(xmlPull.nextText());
						} else if ("orderCutePrice".equals(xmlPull.getName())) {
							coupon.setOrderCutePrice(xmlPull.nextText());
						} else if ("orderCuteRate".equals(xmlPull.getName())) {
							coupon.setOrderCuteRate(xmlPull.nextText());
						} else if ("postCutePrice".equals(xmlPull.getName())) {
							coupon.setPostCutePrice(xmlPull.nextText());
						} else if ("postCuteRate".equals(xmlPull.getName())) {
							coupon.setPostCuteRate(xmlPull.nextText());
						}
					}
					break;
				default:
					break;
				}

				eventCode = xmlPull.next();
			}
		} catch (Exception e) {
			return null;
		}
		return coupon;
	}

	/**
	 * Fetches the coupons usable for an order and builds a CouponBean from the JSON reply. Returns
	 * null on any failure.
	 */
	public static CouponBean queryCouponByOrder(String url,
			Map<String, String> params) {
		CouponBean bean = null;
		try {
			byte[] responseBytes = BaseHttpClient.postHttpString(url, params);
			String responseString = new String(responseBytes, DEFAULT_ENCODING);
			Log.d("test", "responseString-->" + responseString);
			JSONObject obj = new JSONObject(responseString);
			bean = new CouponBean(obj);
		} catch (Exception e) {
			return null;
		}
		return bean;
	}

	/**
	 * Reloads product details after a size is chosen, with the same tag mapping and size parsing
	 * as getMainProductDesc. The only difference is that failures return null without printing a
	 * stack trace.
	 */
	public static MainProduct changeProductSize(String url,
			Map<String, String> map) {
		MainProduct mainProduct = null;
		List<ProductSize> sizeList = new ArrayList<ProductSize>();
		try {
			byte[] responseBytes = BaseHttpClient.postHttpString(url, map);
			String responseString = new String(responseBytes, "UTF-8");
			Log.d("test", "responseString-->" + responseString);

			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes), "UTF-8");
			int eventCode = xmlPull.getEventType();

			ProductSize size = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					String tagName = xmlPull.getName();
					if ("data".equals(tagName)) {
						mainProduct = new MainProduct();
					} else if (mainProduct != null) {
						if ("imgUrl".equals(tagName)) {
							mainProduct.setImageUrl(xmlPull.nextText());
						} else if ("colDisId".equals(tagName)) {
							mainProduct.setCollectionDisplayId(xmlPull
									.nextText());
						} else if ("collectionId".equals(tagName)) {
							mainProduct.setCollectionId(xmlPull.nextText());
						} else if ("commodityId".equals(tagName)) {
							mainProduct.setCommodityId(xmlPull.nextText());
						} else if ("productId".equals(tagName)) {
							mainProduct.setProductId(xmlPull.nextText());
						} else if ("disCountPrice".equals(tagName)) {
							mainProduct.setProductPrice(xmlPull.nextText());
						} else if ("points".equals(tagName)) {
							mainProduct.setPoints(Integer.parseInt(xmlPull
									.nextText()));
						} else if ("isMadeProduct".equals(tagName)) {
							mainProduct.setIsMadeProduct(xmlPull.nextText());
						} else if ("remarkCount".equals(tagName)) {
							mainProduct.setCommentCnt(Integer.parseInt(xmlPull
									.nextText()));
						} else if ("hourLimit".equals(tagName)) {
							mainProduct.setDuration(xmlPull.nextText());
						} else if ("title".equals(tagName)) {
							mainProduct.setProductTitle(xmlPull.nextText());
						} else if ("subsize".equals(tagName)) {
							size = new ProductSize();
						} else if (size != null) {
							if ("sortId".equals(tagName)) {
								size.setSizeId(xmlPull.nextText());
							} else if ("sizeTitle".equals(tagName)) {
								size.setSizeTitle(xmlPull.nextText());
							} else if ("propertyValueId".equals(tagName)) {
								size.setPropertyValueId(xmlPull.nextText());
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					tagName = xmlPull.getName();
					if ("subsize".equals(tagName) && size != null) {
						sizeList.add(size);
						size = null;
					}
					break;
				default:
					break;
				}
				eventCode = xmlPull.next();
			}
		} catch (Exception e) {
			return null;
		}
		if (mainProduct != null) {
			mainProduct.setSizeList(sizeList);
		}
		return mainProduct;
	}

	/**
	 * Fetches a user's profile as JSON over the SSL request helper and builds a SinaUser from it.
	 * Returns null after printing the stack trace on any failure.
	 */
	public static SinaUser getSinaUserDetail(String url) {
		SinaUser user = null;
		try {
			byte[] responseBytes = BaseHttpClient.getSSLHttpString(url, null, 30000);
			String responseString = new String(responseBytes,
					DEFAULT_ENCODING);
			Log.d("test", "responseString-->" + responseString);
			JSONObject obj = new JSONObject(responseString);
			user = new SinaUser(obj);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return user;
	}

	/**
	 * Reports an external payment's result to the service. Returns true only when the last status
	 * element reads exactly "ok"; any exception returns false.
	 */
	public static boolean alixPay(String url, Map<String, String> params){
		boolean isSuccess = false;
		try {
			byte[] responseBytes = BaseHttpClient.postHttpString(url, params);

			String responseString = new String(responseBytes, DEFAULT_ENCODING);
			Log.d("test", "responseString-->" + responseString);
			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes),
					DEFAULT_ENCODING);
			int eventCode = xmlPull.getEventType();

			String nodeName = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					nodeName = xmlPull.getName();
					if ("status".equals(nodeName)) {
						if (xmlPull.nextText().equals("ok")) {
							isSuccess = true;
						} else {
							isSuccess = false;
						}
					}
					break;
				default:
					break;
				}
				eventCode = xmlPull.next();
			}

		} catch (Exception e) {
			return false;
		}

		return isSuccess;
	}

	/**
	 * Reads a top-up result from an XML reply: an rsp element creates the bean, and status and
	 * blance are copied as strings. Returns null when there is no rsp element or anything throws.
	 */
	public static Recharge alixCharge(String url, Map<String, String> params){
		Recharge recharge = null;
		try {
			byte[] responseBytes = BaseHttpClient.postHttpString(url, params);

			String responseString = new String(responseBytes, DEFAULT_ENCODING);
			Log.d("test", "responseString-->" + responseString);
			XmlPullParser xmlPull = Xml.newPullParser();
			xmlPull.setInput(new ByteArrayInputStream(responseBytes),
					DEFAULT_ENCODING);
			int eventCode = xmlPull.getEventType();

			String nodeName = null;
			while (eventCode != XmlPullParser.END_DOCUMENT) {
				switch (eventCode) {
				case XmlPullParser.START_TAG:
					nodeName = xmlPull.getName();
					// Tags before rsp are ignored, and a second rsp element would replace the
					// first bean.
					if ("rsp".equals(nodeName)) {
						recharge = new Recharge();
					} else if (recharge != null) {
						if ("status".equals(nodeName)) {
							recharge.setStatus(xmlPull.nextText());
						}else if ("blance".equals(nodeName)) {
							recharge.setMoney(xmlPull.nextText());
						}
					}
					break;
				default:
					break;
				}
				eventCode = xmlPull.next();
			}

		} catch (Exception e) {
			return null;
		}

		return recharge;
	}

}
