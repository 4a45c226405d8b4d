/*
 * Converts JSON array text into lists of bean objects, with one static method per bean type. Each
 * method parses the whole string as a JSONArray and walks every element, reading its fields with
 * optString. It joins selected picture or video paths onto the shared pic prefix, fills a new bean
 * through its setters and appends it to the list. The methods keep no state beyond that constant,
 * and on a caught exception they print the stack trace and return the list built so far.
 */
package com.example.pet.util;

import com.example.pet.bean.Ad;
import com.example.pet.bean.Article;
import com.example.pet.bean.Bussiness;
import com.example.pet.bean.DiscussList;
import com.example.pet.bean.Group;
import com.example.pet.bean.Handbook;
import com.example.pet.bean.HandbookContent;
import com.example.pet.bean.Petfood;
import com.example.pet.bean.PetfoodContent;
import com.example.pet.bean.PictureShow;
import com.example.pet.bean.Wallpaper;
import com.example.pet.bean.discussInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析 json {...}
 */
public class JsonTools {
	/**
	 * Joined to relative paths by plain concatenation with no separator added: a path a/b.jpg
	 * becomes this prefix followed directly by a/b.jpg, and an empty or missing path leaves just
	 * the prefix.
	 */
	private static String pic="http://img.petapp.example/";
	/**
	 * 轮播广告条
	 */
	public static List<Ad> getAd(String key) {
		// Created before the try so both return paths hand back a non-null list, which is empty
		// when nothing was parsed.
		List<Ad> list=new ArrayList<Ad>();
		try{
		// The whole input is parsed up front, so text that is not a JSON array throws
		// JSONException here before any item is added, and the caller gets an empty list.
		JSONArray all=new JSONArray(key);
		// Iterates by index up to all.length(), so an empty array [] returns an empty list without
		// entering the loop.
		for(int i=0;i<all.length();i++){
			// optString gives an empty string for an absent key and the text form of other values,
			// so a numeric 3 is stored as "3" and the setters never receive null from these reads.
			JSONObject objectOne = all.optJSONObject(i);
			String adposition = objectOne.optString("adposition");
			String imgurl = objectOne.optString("imgurl");
			// Only imgurl becomes a full address; adurl and text are stored exactly as the server
			// sent them.
			String imageURL=pic+imgurl;
			String adurl=objectOne.optString("adurl");
			String text=objectOne.optString("text");
			Ad u=new Ad();
			u.setAdposition(adposition);
			u.setAdurl(adurl);
			u.setImgurl(imageURL);
			u.setText(text);
			list.add(u);
		}
		return list;
		}catch (JSONException e) {
			e.printStackTrace();
		}
		// optString and optJSONObject do not throw JSONException, so the caught exception can only
		// come from the array parse and the list is still empty here.
		return list;
	}
	/**
	 * 分类
	 */
	public static List<Article> getArticle(String key){
		List<Article> list = new ArrayList<Article>();
		try {
			JSONArray all = new JSONArray(key);
			for (int i = 0; i < all.length(); i++) {
				JSONObject objectOne = all.optJSONObject(i);
				String id=objectOne.optString("id");
				String article_title = objectOne.optString("article_title");
				String article_pic = objectOne.optString("article_pic");
				// article_pic is prefixed while article_pic_origin is copied unchanged, so the
				// bean holds one full address and one raw server value.
				String article_picURL=pic+article_pic;
				String article_pic_origin=objectOne.optString("article_pic_origin");
				String article_brief=objectOne.optString("article_brief");
				String article_content=objectOne.optString("article_content");
				String article_source=objectOne.optString("article_source");
				String static_tpl=objectOne.optString("static_tpl");
				String article_kind=objectOne.optString("article_kind");
				// sup_id and exp_id are stored as text; nothing here checks them against other
				// records.
				String sup_id=objectOne.optString("sup_id");
				String exp_id=objectOne.optString("exp_id");
				String article_sort=objectOne.optString("article_sort");
				String article_state=objectOne.optString("article_state");
				// Timestamps stay as received text, and no date parsing is done, so any format the
				// server uses passes through untouched.
				String add_at=objectOne.optString("add_at");
				String edit_at=objectOne.optString("edit_at");
				// The bean is added to the list only after every field has been read and set, so a
				// partly filled bean never enters the list.
				Article u = new Article();
				u.setId(id);
				u.setAdd_at(add_at);
				u.setArticle_content(article_content);
				u.setArticle_kind(article_kind);
				u.setArticle_pic(article_picURL);
				u.setArticle_pic_origin(article_pic_origin);
				u.setArticle_sort(article_sort);
				u.setArticle_state(article_state);
				u.setArticle_title(article_title);
				u.setEdit_at(edit_at);
				u.setExp_id(exp_id);
				u.setStatic_tpl(static_tpl);
				u.setSup_id(sup_id);
				u.setArticle_brief(article_brief);
				u.setArticle_source(article_source);
				list.add(u);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 获取商家
	 */
	public static List<Bussiness> getBussiness(String key){
		List<Bussiness> list = new ArrayList<Bussiness>();
		try {
			JSONArray all = new JSONArray(key);
			for (int i = 0; i < all.length(); i++) {
				JSONObject objectOne = all.optJSONObject(i);
				String id = objectOne.optString("id");
				String bussiness_name = objectOne.optString("bussiness_name");
				String bussiness_pic = objectOne.optString("bussiness_pic");
				// bussiness_pic gets the prefix; bussiness_pic_origin and bussiness_url do not.
				String bussiness_picURL=pic+bussiness_pic;
				String bussiness_pic_origin=objectOne.optString("bussiness_pic_origin");
				String bussiness_url=objectOne.optString("bussiness_url");
				String sup_id=objectOne.optString("sup_id");
				String bussiness_sort=objectOne.optString("bussiness_sort");
				String bussiness_introduce=objectOne.optString("bussiness_introduce");
				String bussiness_state=objectOne.optString("bussiness_state");
				String add_at=objectOne.optString("add_at");
				String edit_at=objectOne.optString("edit_at");
				// type is read as text and copied without checking it against any set of values.
				String type=objectOne.optString("type");
				Bussiness u = new Bussiness();
				u.setAdd_at(add_at);
				u.setBussiness_name(bussiness_name);
				u.setBussiness_pic(bussiness_picURL);
				u.setBussiness_pic_origin(bussiness_pic_origin);
				u.setBussiness_sort(bussiness_sort);
				u.setBussiness_state(bussiness_state);
				u.setBussiness_introduce(bussiness_introduce);
				u.setBussiness_url(bussiness_url);
				u.setEdit_at(edit_at);
				u.setId(id);
				u.setSup_id(sup_id);
				u.setType(type);
				list.add(u);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// As in getAd, the JSONException can only come from the array parse, so this return yields
		// an empty list.
		return list;
	}
	/**
	 * 获取团购消息
	 */
	public static List<Group> getGroupInfo(String key){
		List<Group> list = new ArrayList<Group>();
		try {
			JSONArray all = new JSONArray(key);
			for (int i = 0; i < all.length(); i++) {
				JSONObject objectOne = all.optJSONObject(i);

				String id = objectOne.optString("id");
				String sup_id = objectOne.optString("sup_id");
				String groupbuy_name = objectOne.optString("groupbuy_name");
				String groupbuy_pic = objectOne.optString("groupbuy_pic");
				// Only the list picture is prefixed; groupbuy_url and groupbuy_pic_origin pass
				// through unchanged.
				String groupbuy_picURL=pic+groupbuy_pic;
				String groupbuy_pic_origin=objectOne.optString("groupbuy_pic_origin");
				String groupbuy_url=objectOne.optString("groupbuy_url");
				// Prices are kept as text, so 12.5 in the JSON becomes "12.5"; no number parsing
				// or rounding happens here.
				String groupbuy_price_now=objectOne.optString("groupbuy_price_now");
				String groupbuy_price_original=objectOne.optString("groupbuy_price_original");
				String groupbuy_reputation=objectOne.optString("groupbuy_reputation");
				String groupbuy_sort=objectOne.optString("groupbuy_sort");
				String groupbuy_state=objectOne.optString("groupbuy_state");
				String add_at=objectOne.optString("add_at");
				String edit_at=objectOne.optString("edit_at");
				String groupbuy_source=objectOne.optString("groupbuy_source");
				Group u = new Group();
				u.setId(id);
				u.setSup_id(sup_id);
				u.setGroupbuy_name(groupbuy_name);
				u.setGroupbuy_pic(groupbuy_picURL);
				u.setGroupbuy_pic_origin(groupbuy_pic_origin);
				u.setGroupbuy_url(groupbuy_url);
				u.setGroupbuy_price_now(groupbuy_price_now);
				u.setGroupbuy_price_original(groupbuy_price_original);
				u.setGroupbuy_reputation(groupbuy_reputation);
				u.setGroupbuy_sort(groupbuy_sort);
				u.setGroupbuy_state(groupbuy_state);
				u.setAdd_at(add_at);
				u.setEdit_at(edit_at);
				u.setGroupbuy_source(groupbuy_source);
				list.add(u);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 壁纸频道专辑
	 */
	public static List<Wallpaper> getWallpaperInfo(String key){
		List<Wallpaper> list = new ArrayList<Wallpaper>();
		try {
			JSONArray all = new JSONArray(key);
			for (int i = 0; i < all.length(); i++) {
				JSONObject objectOne = all.optJSONObject(i);
				String id = objectOne.optString("id");
				String album_name = objectOne.optString("album_name");
				String album_cover = objectOne.optString("album_cover");
				String cls_id=objectOne.optString("cls_id");
				String album_state=objectOne.optString("album_state");
				String album_sort=objectOne.optString("album_sort");
				String add_at=objectOne.optString("add_at");
				String edit_at=objectOne.optString("edit_at");

				// Each element carries both album fields and wallpaper fields, and all of them go
				// into the same Wallpaper bean.
				String alb_id=objectOne.optString("alb_id");
				String wallpaper_pic=objectOne.optString("wallpaper_pic");
				// Only wallpaper_pic is prefixed; album_cover, read above, is stored exactly as
				// received.
				String wallpaper_picURL=pic+wallpaper_pic;
				String wallpaper_pic_origin=objectOne.optString("wallpaper_pic_origin");
				String wallpaper_state=objectOne.optString("wallpaper_state");
				String wallpaper_sort=objectOne.optString("wallpaper_sort");
				// aid and wid are copied unchanged; this parser does not relate them to id or
				// alb_id.
				String aid=objectOne.optString("aid");
				String wid=objectOne.optString("wid");

				Wallpaper u = new Wallpaper();
				u.setId(id);
				u.setAlbum_name(album_name);
				u.setAlbum_cover(album_cover);
				u.setCls_id(cls_id);
				u.setAlbum_state(album_state);
				u.setAlbum_sort(album_sort);
				u.setAdd_at(add_at);
				u.setEdit_at(edit_at);
				u.setAlb_id(alb_id);
				u.setWallpaper_pic(wallpaper_picURL);
				u.setWallpaper_pic_origin(wallpaper_pic_origin);
				u.setWallpaper_state(wallpaper_state);
				u.setWallpaper_sort(wallpaper_sort);
				u.setAid(aid);
				u.setWid(wid);
				list.add(u);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 手册
	 */
	public static List<Handbook> getHandbookInfo(String key){
		List<Handbook> list = new ArrayList<Handbook>();
		try {
			JSONArray all = new JSONArray(key);
			for (int i = 0; i < all.length(); i++) {
				JSONObject objectOne = all.optJSONObject(i);

				String id = objectOne.optString("id");
				String subclass_name = objectOne.optString("subclass_name");
				String subclass_pic = objectOne.optString("subclass_pic");
				// subclass_pic is prefixed; subclass_pic_origin stays raw.
				String subclass_picURL=pic+subclass_pic;
				String subclass_pic_origin=objectOne.optString("subclass_pic_origin");
				String subclass_sort=objectOne.optString("subclass_sort");
				String subclass_state=objectOne.optString("subclass_state");
				String sup_id=objectOne.optString("sup_id");
				String add_at=objectOne.optString("add_at");
				String edit_at=objectOne.optString("edit_at");
				Handbook u = new Handbook();
				u.setId(id);
				u.setSubclass_name(subclass_name);
				u.setSubclass_pic(subclass_picURL);
				u.setSubclass_pic_origin(subclass_pic_origin);
				u.setSubclass_sort(subclass_sort);
				u.setSubclass_state(subclass_state);
				u.setSup_id(sup_id);
				u.setAdd_at(add_at);
				u.setEdit_at(edit_at);
				list.add(u);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 手册内容
	 */
	public static List<HandbookContent> getHandbookContent(String key){
		List<HandbookContent> list = new ArrayList<HandbookContent>();
		try {
			JSONArray all = new JSONArray(key);
			for (int i = 0; i < all.length(); i++) {
				JSONObject objectOne = all.optJSONObject(i);

				String id = objectOne.optString("id");
				String material_name = objectOne.optString("material_name");
				String material_pic=objectOne.optString("material_pic");
				// material_pic is prefixed; material_pic_origin, read after it, is not.
				String material_picURL=pic+material_pic;
				// pic_height is copied as text; no conversion to a number is done here.
				String pic_height=objectOne.optString("pic_height");
				String material_pic_origin=objectOne.optString("material_pic_origin");
				String material_sort=objectOne.optString("material_sort");
				String material_state=objectOne.optString("material_state");
				String material_content=objectOne.optString("material_content");
				String sub_id=objectOne.optString("sub_id");
				String add_at=objectOne.optString("add_at");
				String edit_at=objectOne.optString("edit_at");
				HandbookContent u = new HandbookContent();
				u.setId(id);
				u.setMaterial_name(material_name);
				u.setMaterial_pic(material_picURL);
				u.setPic_height(pic_height);
				u.setMaterial_pic_origin(material_pic_origin);
				u.setMaterial_sort(material_sort);
				u.setMaterial_state(material_state);
				u.setMaterial_content(material_content);
				u.setSub_id(sub_id);
				u.setAdd_at(add_at);
				u.setEdit_at(edit_at);
				list.add(u);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only on a bad array string, with the list still empty.
		return list;
	}

	/**
	 * 职类专栏分区
	 */
	public static List<Petfood> getPetfoodList(String key){
		List<Petfood> list = new ArrayList<Petfood>();
		try {
			JSONArray all = new JSONArray(key);
			for (int i = 0; i < all.length(); i++) {
				JSONObject objectOne = all.optJSONObject(i);
				String id = objectOne.optString("id");
				String subclass_name = objectOne.optString("subclass_name");
				String subclass_pic = objectOne.optString("subclass_pic");
				// Same field set as the handbook parser plus type, with subclass_pic prefixed the
				// same way.
				String subclass_picURL=pic+subclass_pic;
				String subclass_pic_origin=objectOne.optString("subclass_pic_origin");
				String subclass_sort=objectOne.optString("subclass_sort");
				String subclass_state=objectOne.optString("subclass_state");
				String sup_id=objectOne.optString("sup_id");
				String type=objectOne.optString("type");
				String add_at=objectOne.optString("add_at");
				String edit_at=objectOne.optString("edit_at");
				Petfood u = new Petfood();
				u.setId(id);
				u.setSubclass_name(subclass_name);
				u.setSubclass_pic(subclass_picURL);
				u.setSubclass_pic_origin(subclass_pic_origin);
				u.setType(type);
				u.setSubclass_sort(subclass_sort);
				u.setSubclass_state(subclass_state);
				u.setSup_id(sup_id);
				u.setAdd_at(add_at);
				u.setEdit_at(edit_at);
				list.add(u);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 职类专栏内容
	 */
	public static List<PetfoodContent> getPetfoodContent(String key){
		List<PetfoodContent> list = new ArrayList<PetfoodContent>();
		try {
			// The input must be a top-level JSON array; an object such as {"data":[...]} fails the
			// parse and yields an empty list.
			JSONArray all = new JSONArray(key);
			for (int i = 0; i < all.length(); i++) {
				JSONObject objectOne = all.optJSONObject(i);
				String id = objectOne.optString("id");
				String forum_name = objectOne.optString("forum_name");
				String forum_pic=objectOne.optString("forum_pic");
				// forum_pic is prefixed; forum_url, forum_source and forum_pic_origin are stored
				// as received.
				String forum_picURL=pic+forum_pic;
				String forum_pic_origin=objectOne.optString("forum_pic_origin");
				String forum_url=objectOne.optString("forum_url");
				String forum_sort=objectOne.optString("forum_sort");
				String forum_state=objectOne.optString("forum_state");
				String forum_source=objectOne.optString("forum_source");
				String sup_id=objectOne.optString("sup_id");
				String add_at=objectOne.optString("add_at");
				String edit_at=objectOne.optString("edit_at");
				PetfoodContent u = new PetfoodContent();
				u.setId(id);
				u.setForum_name(forum_name);
				u.setForum_pic(forum_picURL);
				u.setForum_pic_origin(forum_pic_origin);
				u.setForum_url(forum_url);
				u.setForum_sort(forum_sort);
				u.setForum_state(forum_state);
				u.setForum_state(forum_state);
				u.setForum_source(forum_source);
				u.setSup_id(sup_id);
				u.setAdd_at(add_at);
				u.setEdit_at(edit_at);
				list.add(u);
			}
			return list;
		} catch (Exception e) {
			// Same broad catch as the pet food list: a failing element stops parsing, and the
			// earlier items are returned.
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 生活秀专栏
	 */
	public static List<PictureShow> getPetPictureList(String key){
		List<PictureShow> list = new ArrayList<PictureShow>();
		try {
			JSONArray all = new JSONArray(key);
			for (int i = 0; i < all.length(); i++) {
				JSONObject objectOne = all.optJSONObject(i);
				String id =objectOne.optString("id");
				String uid = objectOne.optString("uid");
				String title = objectOne.optString("title");
				String cls = objectOne.optString("cls");
				// clicknum and commentnum are counts kept as text, so 15 becomes "15".
				String clicknum = objectOne.optString("clicknum");

				String avatar = objectOne.optString("avatar");
				// The bean stores this prefixed full address, not the raw avatar path.
				String imageURL = pic + avatar;
				String nickname = objectOne.optString("nickname");
				String video = objectOne.optString("video");
				// video is prefixed like avatar, so a record with no video still gets the bare
				// prefix as its video value, not an empty string.
				String videoURL = pic + video;
				String add_at=objectOne.optString("add_at");
				String commentnum = objectOne.optString("commentnum");
				PictureShow u = new PictureShow();
				u.setId(id);
				u.setUid(uid);
				u.setTitle(title);
				u.setCls(cls);
				u.setClicknum(clicknum);
				u.setAvatar(imageURL);
				u.setAdd_at(add_at);
				u.setNickname(nickname);
				u.setVideo(videoURL);
				u.setCommentnum(commentnum);
				list.add(u);
			}
			return list;
		} catch (Exception e) {
			// Broad catch: a failing element returns the items parsed before it.
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 讨论详情
	 */
	public static List<discussInfo> getDiscussInfo(String key){
		List<discussInfo> list = new ArrayList<discussInfo>();
		try {
			JSONArray all = new JSONArray(key);
			for (int i = 0; i < all.length(); i++) {
				JSONObject objectOne = all.optJSONObject(i);
				// Only uid, fid, vid and comment are read; any other keys in the element are
				// ignored.
				String uid = objectOne.optString("uid");
				String fid = objectOne.optString("fid");
				String vid = objectOne.optString("vid");
				String comment = objectOne.optString("comment");

				// This bean has no picture field, so nothing is prefixed in this parser.
				discussInfo u = new discussInfo();
				u.setUid(uid);
				u.setFid(fid);
				u.setVid(vid);
				u.setComment(comment);
				list.add(u);
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 讨论列表
	 */
	public static List<DiscussList> getDiscussList(String key){
		List<DiscussList> list = new ArrayList<DiscussList>();
		try {
			JSONArray all = new JSONArray(key);
			for (int i = 0; i < all.length(); i++) {
				JSONObject objectOne = all.optJSONObject(i);
				String id = objectOne.optString("id");
				String uid = objectOne.optString("uid");
				String fid = objectOne.optString("fid");
				String vid = objectOne.optString("vid");
				String deviceid = objectOne.optString("deviceid");

				String account = objectOne.optString("account");
				String nickname = objectOne.optString("nickname");
				String comment = objectOne.optString("comment");
				String avatar=objectOne.optString("avatar");
				// avatar is the only prefixed field in this record.
				String avatarURL=pic+avatar;
				String username=objectOne.optString("username");
				String password=objectOne.optString("password");
				String type=objectOne.optString("type");
				DiscussList u = new DiscussList();
				u.setId(id);
				u.setUid(uid);
				u.setFid(fid);
				u.setVid(vid);
				u.setDeviceid(deviceid);
				u.setAccount(account);
				u.setNickname(nickname);
				u.setComment(comment);
				u.setAvatar(avatarURL);
				u.setUsername(username);
				u.setPassword(password);
				u.setType(type);
				list.add(u);
			}
			return list;
		} catch (Exception e) {
			// Broad catch, as in the other list parsers: the list returned stops at the first
			// failing element.
			e.printStackTrace();
		}
		return list;
	}
}
