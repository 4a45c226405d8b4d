/*
 * Plain holder for one album's name, items and a count.
 */
package com.example.pet.util;

import java.util.List;

/**
 * 封装智能机本机上所有的相册信息
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
