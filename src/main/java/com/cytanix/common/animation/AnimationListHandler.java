package com.cytanix.common.animation;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * @FileName: com.cytanix.common.animation.AnimationListHandler.java
 * @Description: 动画XML解析
 */
public final class AnimationListHandler extends DefaultHandler
{

	private List<AnimationFrame> frames = null;
	private AnimationFrame frame;
	private String oneshot = null;
	private String tag = null;

	public final List<AnimationFrame> getFrames()
	{
		return this.frames;
	}

	/**
	 * 接收文档的开始的通知
	 */
	@Override
	public final void startDocument()
	{
		frames = new ArrayList<AnimationFrame>();
	}

	/**
	 * 接收元素开始的通知
	 */
	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes)
	{
		// A fresh frame is created for every element. Only item frames are added in endElement, so
		// the oneshot read from animation-list is kept and copied onto each item frame.
		frame = new AnimationFrame();
		if (qName.equals("item"))
		{
			// Attributes are looked up by their prefixed name "android:...".
			frame.setDrawable(attributes.getValue("android:drawable"));
			frame.setDuration(attributes.getValue("android:duration"));
			frame.setOneshot(oneshot);
		}
		else if (qName.equals("animation-list"))
		{
			oneshot = attributes.getValue("android:oneshot");

		}
		tag = qName;
	}

	/**
	 * 接收字符数据的通知
	 */
	@Override
	public final void characters(char[] ch, int start, int length)
	{
		// Neither branch does anything, so text content is ignored.
		if (tag != null)
		{
			if (tag.equals("name"))
			{

			}
			else if (tag.equals("age"))
			{

			}
		}
	}

	/**
	 * 接收元素结束的通知
	 */
	@Override
	public final void endElement(String uri, String localName, String qName)
	{
		if (qName.equals("item"))
		{
			// Frames are kept in document order, which is the playback order.
			frames.add(frame);
			frame = null;
		}
		tag = null;
	}

}
