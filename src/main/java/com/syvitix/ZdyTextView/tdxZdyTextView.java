/*
 * A custom View that draws one line of text itself, with optional small bitmaps beside it, a hint
 * when the text is empty, and a pressed/normal background swap when it acts as a drop-down box.
 * Setters store text, size, colour, alignment flags and icon names, then invalidate. On each draw,
 * setTextLocation or setTextLocationLeft combine the alignment flags, the cached view size and the
 * paint's font metrics into shared fields: the baseline, the text centre and one Rect per icon.
 * onDraw then draws from those fields, so onLayout must already have stored the real width and
 * height, which stay 0 until it runs.
 */
package com.syvitix.ZdyTextView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.AndroidCore.tdxAppFuncs;

import java.util.ArrayList;

public class tdxZdyTextView extends View {
    /**
     * Called at the end of every onDraw with the same canvas, after the text and icons, so a
     * listener draws on top of them.
     */
    public interface OnDrawListener {
        void OnDraw( Canvas canvas );
    }

    //对齐方式
    public final static int TEXT_ALIGN_LEFT=1;                    //居左
    /**
     * Each flag uses its own bit, so one horizontal and one vertical value can be ORed together;
     * setTextLocation matches only the nine exact pairs, so a single flag such as TEXT_ALIGN_LEFT
     * alone falls to its default branch.
     */
    public final static int TEXT_ALIGN_CENTER_HORIZONTAL=1<<12;	//居中
    public final static int TEXT_ALIGN_RIGHT=1<<4;                 //居右
    public final static int TEXT_ALIGN_TOP=1<<16;                  //居上
    public final static int TEXT_ALIGN_CENTER_VERTICAL=1<<8;		//垂直居中
    public final static int TEXT_ALIGN_BOTTOM=1<<20;              //居下
    public final static int TEXT_CENTER=(TEXT_ALIGN_CENTER_VERTICAL | TEXT_ALIGN_CENTER_HORIZONTAL);
    /**
     * Starts as TEXT_CENTER and is forced to left plus vertical centre by setOnClickListener
     * unless mTabFlag is set.
     */
    private int textAlign;//文本对齐方式
    //文本的baseline的x,y值,绘制文本用到
    private float textBaselineY, textCenterX;

    private String text;
    private int textSize;
    private int textColor;
    private String hintText;
    private int hintColor;
    private Paint paint;
    private Paint.FontMetrics fm;
    /**
     * Zero places icons after the text via setTextLocation; any other value uses
     * setTextLocationLeft and shifts the text right past the icons.
     */
    private int mIconLeftFlag;
    /**
     * The three lists are parallel by index: AddImageName adds a name and its size type together,
     * and the Rect at the same index is rebuilt on every draw, so the name and type lists must
     * keep equal length.
     */
    private ArrayList<Rect> mImageRectList;
    private ArrayList<Integer> mImageSizeTypeList;
    private ArrayList<String> mImageNameList;
    private OnDrawListener mOnDrawListener;
    private Context context;

    //边距
    private int mPaddingLeft;
    private int mPaddingRight;
    private int mPaddingTop;
    private int mPaddingBottom;

    //水平居中时从宽度中扣除的偏移量
    private int mXOffset = 0;

    private int viewWidth;                             //view宽度
    private int viewHeight;                            //view高度

    protected String mszNormalBkg="commbox";
    protected String mszPressedBkg="commbox_p";
    /**
     * Set only by setOnClickListener; while true, onTouchEvent swaps the background on every touch
     * event.
     */
    protected boolean mbBkgCommboxFlag=false;
    /**
     * Set through SetCommboxFlag; when true, setOnClickListener leaves the alignment and
     * background untouched.
     */
    protected boolean mTabFlag = false;

    public tdxZdyTextView(Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public tdxZdyTextView(Context context, AttributeSet attrs) {
        super(context,  attrs);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        mIconLeftFlag=0;
        paint = new Paint();
        paint.setAntiAlias(true);//锯齿不显示
        // 设置 x,y 起点为文本中心
        paint.setTextAlign(Paint.Align.CENTER);
        textAlign = TEXT_ALIGN_CENTER_VERTICAL | TEXT_ALIGN_CENTER_HORIZONTAL;
        textColor = Color.WHITE;
        text = "";
        hintText = "";
        hintColor = Color.WHITE;
        // Default padding is the GetHRate value times 5, truncated to int, so a rate of 1.5 gives
        // 7 pixels on each side.
        mPaddingLeft=mPaddingRight = (int)(tdxAppFuncs.getInstance().GetHRate()*5);
        mPaddingTop=mPaddingBottom = (int)(tdxAppFuncs.getInstance().GetHRate()*5);
        if(tdxAppFuncs.getInstance().GetAppTextSize(context)>1)
        {
            paint.setFakeBoldText(true);
        }

        mImageRectList=new ArrayList<Rect>();
        mImageSizeTypeList=new ArrayList<Integer>();
        mImageNameList=new ArrayList<String>();
    }

    //设置水平(左右)和垂直(上下)边距
    public void SetPadding(int paddingHorizontal, int paddingVertical)
    {
        this.mPaddingLeft=this.mPaddingRight=paddingHorizontal;
        this.mPaddingTop=this.mPaddingBottom=paddingVertical;
    }

    public void SetPadding(int left,int top,int right,int bottom)
    {
        mPaddingLeft=left;
        mPaddingTop=top;
        mPaddingRight=right;
        mPaddingBottom=bottom;
    }
    /**
     * Returns the field set by SetPadding rather than View's own padding; top and bottom are not
     * overridden, and SetPadding never calls View.setPadding.
     */
    @Override
    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    @Override
    public int getPaddingRight() {
        return mPaddingRight;
    }

    /**
     * Caches the size that setTextLocation reads; until layout has run, both values stay 0.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        viewWidth  = getWidth();
        viewHeight = getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Icons are drawn only in the text branch; when only the hint shows, setTextLocation still
     * rebuilds the icon rects, but no bitmap is drawn.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        /**1.先判断控件中有无文本,有则打印
         * 2.无文本,判断hint是否为空,不为空则打印hint*/
        if (text != null && !text.isEmpty()) {
            //图标在文字右侧
            if(mIconLeftFlag==0){
                // setTextLocation must run before drawText because it writes textCenterX,
                // textBaselineY and the icon rects that the text and the bitmap loop below both
                // read.
                setTextLocation(text, textColor);
                canvas.drawText(text, textCenterX, textBaselineY, paint);
            }
            else{//图标在文字左侧
                setTextLocationLeft(text, textColor);

                if(mImageRectList.size()>0){
                    // The text moves right by the total width of the icons, plus 30% of the
                    // font's top; for two 30-pixel icons and fm.top of -40, the shift is
                    // 60 + 12 = 72.
                    int len=(int) Math.abs(fm.top * 0.3);
                    canvas.drawText(text, textCenterX+(mImageRectList.get(mImageRectList.size()-1).right-mImageRectList.get(0).left)+len, textBaselineY, paint);
                }else{
                    canvas.drawText(text, textCenterX, textBaselineY, paint);
                }
            }

            Bitmap bmUI=null;
            for(int i=0;i<mImageNameList.size();i++)
            {
                // Each name is paired with the Rect at the same index, just rebuilt by the
                // location method; because the source rectangle is null, the whole bitmap is
                // scaled into that Rect.
                bmUI = tdxAppFuncs.getInstance().GetCachePic(mImageNameList.get(i));
                canvas.drawBitmap(bmUI,null,mImageRectList.get(i),paint);
            }
        } else if (hintText != null && !hintText.isEmpty()) {
            setTextLocation(hintText, hintColor);
            canvas.drawText(hintText, textCenterX, textBaselineY, paint);
        }

        if( mOnDrawListener != null ){
            mOnDrawListener.OnDraw( canvas );
        }

        super.onDraw(canvas);
    }

    /**
     * 计算出文本的绘制位置和其他属性
     * */
    private void setTextLocation(String text, int textColor) {
        // Size and colour are reset on every call because the same Paint draws both the text and
        // the hint, each with its own colour.
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        /**透过FontMetrics来获取文字的宽高*/
        fm = paint.getFontMetrics();
        float textWidth = paint.measureText( text ); // 文字宽
        // Centres the glyph box between ascent and descent on the vertical middle: with viewHeight
        // 100, ascent -28 and descent 7, the baseline is 50 - 7 + 17.5 = 60.5. viewHeight / 2 is
        // integer division, so an odd height drops the half pixel.
        float baseLineY = viewHeight / 2 - fm.descent + (fm.descent - fm.ascent) / 2;
        int iconBottom;//图标底部位置
        /**这是各种方式的关键代码,赋值给textBaselineY,textCenterX */
        switch (textAlign) {
            // 左上
            case TEXT_ALIGN_TOP | TEXT_ALIGN_LEFT:
                textCenterX = mPaddingLeft+textWidth / 2;
                // fm.ascent is negative, so subtracting it puts the top of the tallest glyphs at
                // mPaddingTop.
                textBaselineY = -fm.ascent+mPaddingTop;
                iconBottom = (int)(textBaselineY + fm.bottom * 0.95);
                break;

            // 居左
            case TEXT_ALIGN_LEFT | TEXT_ALIGN_CENTER_VERTICAL:
                textCenterX = mPaddingLeft+textWidth / 2;
                textBaselineY = baseLineY;
                iconBottom = (int)(textBaselineY + fm.bottom * 0.95);
                break;

            // 左下
            case TEXT_ALIGN_BOTTOM | TEXT_ALIGN_LEFT:
                textCenterX = mPaddingLeft+textWidth / 2;
                // fm.bottom is the lowest extent below the baseline, so every glyph stays above
                // the bottom padding.
                textBaselineY = viewHeight - fm.bottom-mPaddingBottom;
                // For bottom alignment, iconBottom sits at 1.05 of fm.bottom below the baseline;
                // the top and centre cases use 0.95.
                iconBottom = (int)(textBaselineY + fm.bottom * 1.05f);
                break;
            // 中上
            case TEXT_ALIGN_TOP | TEXT_ALIGN_CENTER_HORIZONTAL:
                // The integer division runs before the cast, while the centred case below divides
                // as float: for a width of 101 this gives 50 and that gives 50.5.
                textCenterX = (float) ((viewWidth-mXOffset) / 2);
                textBaselineY = -fm.ascent+mPaddingTop;
                iconBottom = (int)(textBaselineY + fm.bottom * 0.95);
                break;
            // 正中
            case TEXT_ALIGN_CENTER_HORIZONTAL | TEXT_ALIGN_CENTER_VERTICAL:
                textCenterX = ((float)(viewWidth-mXOffset)) / 2;
                textBaselineY = baseLineY;
                iconBottom = (int)(textBaselineY + fm.bottom * 0.95);
                break;
            // 正中偏下
            case TEXT_ALIGN_BOTTOM | TEXT_ALIGN_CENTER_HORIZONTAL:
                textCenterX = (float) ((viewWidth-mXOffset) / 2);
                textBaselineY = viewHeight - fm.bottom-mPaddingBottom;
                iconBottom = (int)(textBaselineY + fm.bottom * 1.05f);
                break;
            // 右上
            case TEXT_ALIGN_TOP | TEXT_ALIGN_RIGHT:
                textCenterX = viewWidth - textWidth / 2 - mPaddingRight;
                textBaselineY = -fm.ascent+mPaddingTop;
                iconBottom = (int)(textBaselineY + fm.bottom * 0.95);
                break;

            // 居右
            case TEXT_ALIGN_RIGHT | TEXT_ALIGN_CENTER_VERTICAL:
                textCenterX = viewWidth - textWidth / 2 - mPaddingRight;
                textBaselineY = baseLineY;
                iconBottom = (int)(textBaselineY + fm.bottom * 0.95);
                break;
            // 右下
            case TEXT_ALIGN_RIGHT | TEXT_ALIGN_BOTTOM:
                textCenterX = viewWidth - textWidth / 2 - mPaddingRight;
                textBaselineY = viewHeight - fm.bottom-mPaddingBottom;
                iconBottom = (int)(textBaselineY + fm.bottom * 1.05);
                break;
            // Any other value leaves textCenterX and textBaselineY as the previous call set them
            // (0 before the first call), and the icons get a bottom of 0.
            default: // 其他对齐方式不改变文字位置
                iconBottom = 0;
        }

        //计算位置
        mImageRectList.removeAll(mImageRectList);
        // A gap of a tenth of the font's top height, placed before the first icon and after each
        // icon.
        int len=(int) Math.abs(fm.top * 0.1);
        int imWidth=tdxAppFuncs.getInstance().GetValueByVRate(1.5f);
        for(int i=0;i<mImageNameList.size();i++){
            Rect rect=new Rect();
            // With the paint centre-aligned, textCenterX + textWidth / 2 is the text's right edge;
            // imWidth is the running offset, starting at GetValueByVRate(1.5f) and growing by each
            // icon's width plus len.
            rect.left=(int)(textCenterX + textWidth / 2)+imWidth+len;
            // fm.top is negative, so the icon is 0.8 of the font's top height wide; the same
            // factor sets its height below, making a type 0 icon square.
            rect.right=(int)(rect.left-fm.top*0.8);
            if(mImageSizeTypeList.get(i)>0)
            {
                // A size type above 0 widens the icon by 76%. With fm.top -30, a text right edge
                // of 130, len 3 and a starting imWidth of 3: left 136, right 160 widened to 178,
                // imWidth becomes 3 + 42 + 3 = 48, and the next icon starts at 181.
                rect.right+=(float)(rect.right-rect.left)*0.76f;
            }
            imWidth+=(rect.right-rect.left+len);

            rect.bottom=iconBottom;
            // Lifts the icon bottom by 70% of the descent above the iconBottom chosen in the
            // switch.
            rect.bottom=rect.bottom-(int)(fm.descent*0.7);
            rect.top=(int)(rect.bottom+fm.top*0.8);

            mImageRectList.add(rect);
        }
    }



    /**
     * Computes the same baseline and centre as setTextLocation, and onDraw then shifts the text
     * right; only the icon rects differ, laid out from the left edge instead of after the text.
     */
    private void setTextLocationLeft(String text, int textColor) {
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        /**透过FontMetrics来获取文字的宽高*/
        fm = paint.getFontMetrics();
        float textWidth = paint.measureText( text ); // 文字宽
        float baseLineY = viewHeight / 2 - fm.descent + (fm.descent - fm.ascent) / 2;
        int iconBottom;//图标底部位置
        /**这是各种方式的关键代码,赋值给textBaselineY,textCenterX */
        switch (textAlign) {
            // 左上
            case TEXT_ALIGN_TOP | TEXT_ALIGN_LEFT:
                textCenterX = mPaddingLeft+textWidth / 2;
                textBaselineY = -fm.ascent+mPaddingTop;
                iconBottom = (int)(textBaselineY + fm.bottom * 0.95);
                break;

            // 居左
            case TEXT_ALIGN_LEFT | TEXT_ALIGN_CENTER_VERTICAL:
                textCenterX = mPaddingLeft+textWidth / 2;
                textBaselineY = baseLineY;
                iconBottom = (int)(textBaselineY + fm.bottom * 0.95);
                break;

            // 左下
            case TEXT_ALIGN_BOTTOM | TEXT_ALIGN_LEFT:
                textCenterX = mPaddingLeft+textWidth / 2;
                textBaselineY = viewHeight - fm.bottom-mPaddingBottom;
                iconBottom = (int)(textBaselineY + fm.bottom * 1.05f);
                break;
            // 中上
            case TEXT_ALIGN_TOP | TEXT_ALIGN_CENTER_HORIZONTAL:
                textCenterX = (float) ((viewWidth-mXOffset) / 2);
                textBaselineY = -fm.ascent+mPaddingTop;
                iconBottom = (int)(textBaselineY + fm.bottom * 0.95);
                break;
            // 正中
            case TEXT_ALIGN_CENTER_HORIZONTAL | TEXT_ALIGN_CENTER_VERTICAL:
                textCenterX = ((float)(viewWidth-mXOffset)) / 2;
                textBaselineY = baseLineY;
                iconBottom = (int)(textBaselineY + fm.bottom * 0.95);
                break;
            // 正中偏下
            case TEXT_ALIGN_BOTTOM | TEXT_ALIGN_CENTER_HORIZONTAL:
                textCenterX = (float) ((viewWidth-mXOffset) / 2);
                textBaselineY = viewHeight - fm.bottom-mPaddingBottom;
                iconBottom = (int)(textBaselineY + fm.bottom * 1.05f);
                break;
            // 右上
            case TEXT_ALIGN_TOP | TEXT_ALIGN_RIGHT:
                textCenterX = viewWidth - textWidth / 2 - mPaddingRight;
                textBaselineY = -fm.ascent+mPaddingTop;
                iconBottom = (int)(textBaselineY + fm.bottom * 0.95);
                break;

            // 居右
            case TEXT_ALIGN_RIGHT | TEXT_ALIGN_CENTER_VERTICAL:
                textCenterX = viewWidth - textWidth / 2 - mPaddingRight;
                textBaselineY = baseLineY;
                iconBottom = (int)(textBaselineY + fm.bottom * 0.95);
                break;
            // 右下
            case TEXT_ALIGN_RIGHT | TEXT_ALIGN_BOTTOM:
                textCenterX = viewWidth - textWidth / 2 - mPaddingRight;
                textBaselineY = viewHeight - fm.bottom-mPaddingBottom;
                iconBottom = (int)(textBaselineY + fm.bottom * 1.05);
                break;
            default: // 其他对齐方式不改变文字位置
                iconBottom = 0;
        }

        //计算位置
        mImageRectList.removeAll(mImageRectList);
        int len=(int) Math.abs(fm.top * 0.1);
        int imWidth=tdxAppFuncs.getInstance().GetValueByVRate(1.5f);
        for(int i=0;i<mImageNameList.size();i++){
            Rect rect=new Rect();
            // Icons start at x = imWidth, with no padding and no gap between them; each is the
            // full -fm.top wide.
            rect.left=imWidth;
            rect.right=(int)(rect.left-fm.top);
            if(mImageSizeTypeList.get(i)>0)
            {
                rect.right+=(float)(rect.right-rect.left)*0.76f;
            }
            imWidth+=(rect.right-rect.left);

            rect.bottom=iconBottom;
            // The bottom is iconBottom itself, with no descent lift, and the height is the whole
            // font top.
            rect.top=(int)(rect.bottom+fm.top);

            mImageRectList.add(rect);
        }

    }

    /**
     * A null text becomes empty, which onDraw treats like no text, showing the hint instead.
     */
    public void setText(String text) {
        if(text == null){
            text = "";
        }
        this.text = tdxAppFuncs.getInstance().ConvertJT2FT(text);

        //清除图片
        mImageNameList.removeAll(mImageNameList);
        // Because the icon names and types are cleared here, AddImageName must be called after
        // setText, or the icons are lost.
        mImageSizeTypeList.removeAll(mImageSizeTypeList);

        invalidate();
    }

    /**
     * No invalidate is issued, so the icon appears on the next redraw, such as the one setText
     * requests.
     */
    public void AddImageName(String szImageName)
    {
        if ( mImageNameList != null && szImageName!=null)
        {
            mImageNameList.add(szImageName);
            mImageSizeTypeList.add(0);
        }
    }

    /**
     * A type above 0 draws a wider icon; a null name adds nothing to either list.
     */
    public void AddImageName(String szImageName,int type)
    {
        if ( mImageNameList != null && szImageName!=null)
        {
            mImageNameList.add(szImageName);
            mImageSizeTypeList.add(type);
        }
    }

    public void setHint(String hintText) {
        this.hintText = tdxAppFuncs.getInstance().ConvertJT2FT(hintText);
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setTextSize(float textSize) {
        // The size is divided by the display's scaledDensity before DisplayUtil.sp2px applies
        // DisplayParams' fontScale; the result is truncated into the int textSize, which is 0
        // until this is called.
        this.textSize = DisplayUtil.sp2px(1.0f * textSize/getResources().getDisplayMetrics().scaledDensity,DisplayParams.getInstance(this.context).fontScale);
        invalidate();
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setHintTextColor(int hintColor) {
        this.hintColor = hintColor;
        invalidate();
    }

    /**
     * Registering a click listener turns the view into a drop-down box unless SetCommboxFlag(true)
     * was called first: the text moves to the left, vertically centred, and the normal background
     * is applied.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);

        //设置了点击事件且不是Tab时，居左显示并使用下拉框背景
        if( !mTabFlag )
        {
            setTextAlign(TEXT_ALIGN_LEFT | TEXT_ALIGN_CENTER_VERTICAL);
            mbBkgCommboxFlag=true;
            setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mszNormalBkg));
        }
    }

    /**
     * Sets mTabFlag, which only setOnClickListener reads.
     */
    public void SetCommboxFlag(boolean flag)
    {
        mTabFlag = flag;
    }

    public void SetCommBoxBkg(String normal,String pressed)
    {
        if(normal != null)
        {
            mszNormalBkg = normal;
        }
        if(pressed != null)
        {
            mszPressedBkg = pressed;
        }

        // Each non-null name replaces its default, but the background is reapplied only when both
        // are given.
        if(normal != null && pressed !=null)
        {
            setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mszNormalBkg));
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(mbBkgCommboxFlag)
        {
            // ACTION_DOWN shows the pressed background; ACTION_UP and ACTION_CANCEL restore the
            // normal one.
            if(event.getAction()==MotionEvent.ACTION_DOWN)
            {
                setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mszPressedBkg));
                invalidate();
            }
            else if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL)
            {
                setBackgroundDrawable(tdxAppFuncs.getInstance().GetResDrawable(mszNormalBkg));
                invalidate();
            }
        }

        return super.onTouchEvent(event);
    }

    public void SetTextViewUnderline(){
        if(null!= paint){
            // The underline flag is added to the existing flags, so anti-alias and fake-bold
            // stay set.
            paint.setFlags(paint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    public void SetBold(boolean on)
    {
        if(null != paint)
        {
            paint.setFakeBoldText(on);
        }
    }

    public Paint getPaint(){
        return paint;
    }

    public int GetTextColor(){return textColor;}

    public int GetTextSize(){return textSize;}

    /**
     * Only one listener is kept; passing null stops the extra drawing.
     */
    public void SetOnDrawListener( OnDrawListener listener ){
        mOnDrawListener = listener;
    }

    public void setTypeface(Typeface tf)
    {
        if ( tf == null ){
            return;
        }

        // A reference check: setting the same Typeface instance again skips the layout and redraw.
        if (paint.getTypeface() != tf) {
            paint.setTypeface(tf);

            requestLayout();
            invalidate();
        }
    }


    /**
     * Affects only the three horizontally centred alignments, where the centre becomes (viewWidth
     * - offset) / 2; no redraw is requested.
     */
    public void SetXOffSet(int xOffet)
    {
        mXOffset = xOffet;
    }

    /**
     * Read only on the next draw; no invalidate is issued here.
     */
    public void setIconLeft(int flag){
        mIconLeftFlag=flag;
    }


}
