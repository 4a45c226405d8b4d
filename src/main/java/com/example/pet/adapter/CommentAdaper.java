/*
 * Turns each DiscussList into a comment row: the avatar goes to ImageLoader, the nickname to the
 * title and the comment text below.
 */
package com.example.pet.adapter;

import android.content.Context;

import com.example.pet.bean.DiscussList;

import java.util.List;

/**
 * The comment rows: avatar, nickname and text.
 */
public class CommentAdaper extends RowAdapter<DiscussList> {

	public CommentAdaper(Context context, List<DiscussList> list) {
		// Rows use item_row at its own picture size.
		super(context, list);
	}

	@Override
	protected String picture(DiscussList item) {
		return item.getAvatar();
	}

	@Override
	protected String title(DiscussList item) {
		return item.getNickname();
	}

	@Override
	protected String text(DiscussList item) {
		return item.getComment();
	}
}
