/*
 * Stand-in name for Universal-Image-Loader's QueueProcessingType (the app's obfuscated com.d.a.b.a.m_2);
 * e_2.a_2 hands each constant on to the real com.nostra13.universalimageloader 1.9.5 one of the same name.
 */
package com.d.a.b.a;

public enum m_2 {
	LIFO
}
