/*
 * Hands RowAdapter an Article's picture, title and brief for each row, using item_row at the
 * layout's own picture size.
 */
package com.example.pet.adapter;

import android.content.Context;

import com.example.pet.bean.Article;

import java.util.List;

/**
 * The article rows: picture, title and brief.
 */
public class ArticleAdapter extends RowAdapter<Article> {

	public ArticleAdapter(Context context, List<Article> list) {
		super(context, list);
	}

	@Override
	protected String picture(Article item) {
		return item.getArticle_pic();
	}

	@Override
	protected String title(Article item) {
		return item.getArticle_title();
	}

	@Override
	protected String text(Article item) {
		// A null brief leaves the text view empty.
		return item.getArticle_brief();
	}
}
