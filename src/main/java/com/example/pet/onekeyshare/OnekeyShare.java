package com.example.pet.onekeyshare;

import android.content.Context;
import android.content.Intent;

/**
 * The app's share helper: show() hands the title, the text and the link to Android's share sheet
 * (ACTION_SEND through a chooser). The picture, site and silent settings have no place in a plain
 * text share, so their setters take them and change nothing.
 */
public class OnekeyShare {

	private String notificationTitle;
	private String title;
	private String titleUrl;
	private String text;
	private String url;

	/** The chooser's title; the icon is the app's own. */
	public void setNotification(int icon, String title) {
		this.notificationTitle = title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setSilent(boolean silent) {
	}

	public void show(Context context) {
		String link = url != null ? url : titleUrl;
		String body = text == null ? "" : text;
		if (link != null && !body.contains(link)) {
			body = body + "\n" + link;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, body);
		Intent chooser = Intent.createChooser(send, notificationTitle);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
