package com.example.pet.util;

/**
 * One picture of an ImageBucket.
 */
public class ImageItem {
}
