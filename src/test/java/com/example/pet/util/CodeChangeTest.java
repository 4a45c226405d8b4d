package com.example.pet.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CodeChangeTest {

	@Test
	public void decodesEscapesAndKeepsOtherText() {
		assertEquals("宠物ab\\u12", CodeChange.unicodeToString("\\u5ba0\\u7269ab\\u12"));
	}
}
