/*
 * Draws one line of text, or a hint string when the text is empty, inside a rectangle on a
 * supplied Canvas, placing it by alignment flags and padding. Callers set the rectangle with
 * setRect, configure text, size, color and alignment, then call onDraw, which recomputes the
 * position on every draw through setTextLocation. The Paint aligns text on its center, so computed
 * x values are text centers relative to the rectangle's left edge, and y values are baselines
 * relative to its top.
 */
package com.syvitix.ZdyTextView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.syvitix.AndroidCore.tdxAppFuncs;

public class tdxZdyDrawText
{
	/**
	 * One Paint is shared by text and hint, so its size and color are reset on each draw.
	 */
	private Paint paint;
	private Paint.FontMetrics fm;

	private Context context;
	private Rect mDrawRect;

	private int mPaddingLeft;
	private int mPaddingRight;
	private int mPaddingTop;
	private int mPaddingBottom;

	private int viewHeight;
	private int viewWidth;
	//文本对齐方式default:中心处
	private int textAlign;
	/**
	 * Each flag is a distinct bit so a horizontal and a vertical flag can be ORed together;
	 * setTextLocation only recognises the exact combinations it lists.
	 */
	public static final int TEXT_ALIGN_LEFT=0x1;
	public static final int TEXT_ALIGN_RIGHT=0x10;
	public static final int TEXT_ALIGN_CENTER_VERTICAL=0x100;
	public static final int TEXT_ALIGN_CENTER_HORIZONTAL=0x1000;
	public static final int TEXT_ALIGN_TOP=0x10000;
	public static final int TEXT_ALIGN_BOTTOM=0x100000;
	public static final int TEXT_CENTER=TEXT_ALIGN_CENTER_HORIZONTAL
							|TEXT_ALIGN_CENTER_VERTICAL;
	//文本大小
	private float textSize;
	//文本坐标
	private float textCenterX;
	private float textBaselineY;
	//文本颜色 default:white(字体)
	private int textColor;
	//文本
	private String text;
	//提示字颜色，默认为白色
	private int hintColor;
	//提示字内容
	private String hintText;

	protected String mszNormalBkg = "commbox";
	protected String mszPressedBkg = "commbox_p";
	
	protected boolean   mBCommboxFlag = false;
  	protected boolean   mTabFlag     = false;
	
	public tdxZdyDrawText(Context context)
	{
		this.context=context;
		init(context);
	}

	/**
	 * Padding defaults to five units scaled by GetHRate and truncated to int, for example a rate
	 * of 1.5 gives 7.
	 */
	private void init(Context context)
	{
		//设置画笔
		paint=new Paint();
		paint.setAntiAlias(true);
		//设置文本x坐标为所绘制区域中心
		paint.setTextAlign(Paint.Align.CENTER);
		textAlign=TEXT_CENTER;
		textColor=0xffffffff;
		text="";
		hintText="";
		hintColor=0xffffffff;
		//默认距离上左右下都是5像素（按比例缩放）
		mPaddingLeft=mPaddingRight=(int)(tdxAppFuncs.getInstance().GetHRate()*5);
		mPaddingTop=mPaddingBottom=(int)(tdxAppFuncs.getInstance().GetHRate()*5);
	}

	public void SetPadding(int nHorzPadding, int nVertPadding)
	{
		mPaddingLeft=mPaddingRight=nHorzPadding;
		mPaddingTop=mPaddingBottom=nVertPadding;
	}

	public void SetPadding(int nLeft, int nTop, int nRight, int nBottom)
	{
		mPaddingLeft=nLeft;
		mPaddingTop=nTop;
		mPaddingRight=nRight;
		mPaddingBottom=nBottom;
	}

	//在下面公开方法中，顺带获取了我们画的文本框的宽高，在类方法中用于修正文本框定位使用
	public void setRect(int left, int top, int right, int bottom)
	{
		// The Rect is created once and reused; onDraw dereferences mDrawRect, so setRect must run
		// before the first draw.
		if(mDrawRect==null)
		{
			mDrawRect=new Rect();
		}

		mDrawRect.left=left;
		mDrawRect.right=right;
		mDrawRect.top=top;
		mDrawRect.bottom=bottom;

		// The cached size feeds setTextLocation, which positions text relative to the rectangle's
		// origin.
		viewWidth=right-left;
		viewHeight=bottom-top;
	}

	public void setRect(Rect drawRect)
	{
		setRect(drawRect.left, drawRect.top, drawRect.right, drawRect.bottom);
	}

	public void onDraw(Canvas canvas)
	{
		// Text takes priority; the hint is drawn, in hintColor, only when text is empty.
		if(text!=null&&!text.isEmpty())
		{
			setTextLocation(text, textColor);
			canvas.drawText(text, mDrawRect.left+textCenterX, mDrawRect.top+textBaselineY,
					paint);
		}else
		{
			//绘制提示文字
			if(hintText!=null&&!hintText.isEmpty())
			{
				setTextLocation(hintText, hintColor);
				canvas.drawText(hintText, mDrawRect.left+textCenterX, mDrawRect.top+textBaselineY,
						paint);
			}
		}
	}

	private void setTextLocation(String drawText, int color)
	{
		// textSize stays 0 until setTextSize is called.
		paint.setTextSize(textSize);
		paint.setColor(color);

		// baseY centers the glyph box vertically: with viewHeight 100, ascent -30 and descent 10
		// it is 50-10+20=60, so the glyphs span 30 to 70.
		fm=paint.getFontMetrics();
		float textWidth=paint.measureText(drawText);
		//ascent是负值，descent是正值。
		//字的竖直高度为（descent-ascent），baseline之下为descent，baseline之上为ascent，
		//drawText时y值为baseline的起点值
		//获取垂直居中时的基线坐标
		float baseY=viewHeight/2-fm.descent+(fm.descent-fm.ascent)/2;

		// Any value not matching a case hits default and keeps the coordinates from the previous
		// draw, which start at 0.
		switch(textAlign)
		{
			case TEXT_CENTER:
				textCenterX=viewWidth/2.0f;
				textBaselineY=baseY;
				break;

			case TEXT_ALIGN_LEFT|TEXT_ALIGN_TOP:
				// Half the width is added because x is the text center, putting the left edge at
				// the padding.
				textCenterX=textWidth/2.0f+mPaddingLeft;
				// Negating ascent puts the top of the glyphs at mPaddingTop.
				textBaselineY=-fm.ascent+mPaddingTop;
				break;

			case TEXT_ALIGN_LEFT|TEXT_ALIGN_BOTTOM:
				textCenterX=textWidth/2.0f+mPaddingLeft;
				// fm.bottom, the lowest extent below the baseline, keeps descenders above the
				// bottom padding.
				textBaselineY=viewHeight-fm.bottom-mPaddingBottom;
				break;

			case TEXT_ALIGN_LEFT|TEXT_ALIGN_CENTER_VERTICAL:
				textCenterX=textWidth/2.0f+mPaddingLeft;
				textBaselineY=baseY;
				break;

			case TEXT_ALIGN_RIGHT|TEXT_ALIGN_TOP:
				// Mirror of the left case: the text's right edge sits mPaddingRight inside the
				// rectangle's right side.
				textCenterX=viewWidth-textWidth/2.0f-mPaddingRight;
				textBaselineY=-fm.ascent+mPaddingTop;
				break;

			case TEXT_ALIGN_RIGHT|TEXT_ALIGN_BOTTOM:
				textCenterX=viewWidth-textWidth/2.0f-mPaddingRight;
				textBaselineY=viewHeight-fm.bottom-mPaddingBottom;
				break;

			case TEXT_ALIGN_RIGHT|TEXT_ALIGN_CENTER_VERTICAL:
				textCenterX=viewWidth-textWidth/2.0f-mPaddingRight;
				textBaselineY=baseY;
				break;

			case TEXT_ALIGN_CENTER_HORIZONTAL|TEXT_ALIGN_TOP:
				textCenterX=viewWidth/2;
				textBaselineY=-fm.ascent+mPaddingTop;
				break;

			case TEXT_ALIGN_CENTER_HORIZONTAL|TEXT_ALIGN_BOTTOM:
				textCenterX=viewWidth/2;
				textBaselineY=viewHeight-fm.bottom-mPaddingBottom;
				break;

			default:
				break;
		}
	}

	//text默认为""
	public void setText(String text)
	{
		//不能设置为null，否则isEmpty方法报空异常
		if(text==null)
			text="";
		this.text=text;
	}

	public void setHint(String hint)
	{
		// Null is accepted here; onDraw checks hintText for null before using it.
		this.hintText=hint;
	}

	public String getText()
	{
		return text;
	}

	public void setTextSize(float size)
	{
		this.textSize=size;
	}

	public void setTextAlign(int alignType)
	{
		this.textAlign=alignType;
	}

	public void setTextColor(int color)
	{
		this.textColor=color;
	}
}
