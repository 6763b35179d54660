/*
 * Converts between 0..255 RGB components and HSL, with hue, saturation and lightness all on a
 * 0..240 scale. The integer arithmetic adds half-divisor terms so that divisions round instead of
 * truncating. hsl2Rgb evaluates each channel through HueToRGB at hues a third of the wheel apart.
 */
package com.zalletor.rf.utils;

/**
 * 颜色工具类
 * 
 *
 */
public class ColorUtil {
	private static int HSLMAX   =   240;//色彩，饱和度，亮度最大值
	private static  int RGBMAX  =   255; //Red,Green,Blue最大值
	/**
	 * 240*2/3 = 160, the hue reported for grays, where hue has no meaning.
	 */
	private static int UNDEFINED   = (HSLMAX*2/3); //无定义

	/**
	 * RGB转HSL
	 * @param r
	 * @param g
	 * @param b
	 * @return
	 */
	public static float[] rgb2Hsl(int r, int g, int b) {
		float h = 0;
		float s = 0;
		float l = 0;
		float[] hslValues = new float[3];
		int mult = 255; // Parameter mult is 255 if color values are from 0..255
		
    	int cmax = Math.max(Math.max(r,g), b);//最大的RGB值
    	int cmin = Math.min(Math.min(r,g), b);//最小的RGB值
    	int mr = cmax - cmin;//差值
    	int ms = cmax + cmin;
    	
    	// All operands are ints, so the division truncates before the float store; white gives
    	// (510*240+255)/510 = 240.
    	l = ((ms*HSLMAX)+mult)/(mult*2);
		if (cmax == cmin) {	// r=g=b --> achromatic case
    		h = UNDEFINED;
    		s = 0;
		} else {            // chromatic case, saturation
    		if (l <= (HSLMAX/2)) {
    			s   = ((mr*HSLMAX)+(ms/2))/ms;
    		} else {
    			s   = ((mr*HSLMAX)+((mult*2-ms)/2))/(mult*2-ms);
    		}
    		
    		
    		// Each channel's distance below the maximum, scaled to a sixth of the wheel (40) and
    		// rounded. Pure red (255,0,0) gives cdr 0, cdg 40 and cdb 40, so h = 0.
    		int cdr = ((HSLMAX/6) * (cmax-r) + mr/2) / mr;//色盘(color wheel)定义中的，相对于原点的Red距离
    		int cdg = ((HSLMAX/6) * (cmax-g) + mr/2) / mr;//相对于原点的Green距离
    		int cdb = ((HSLMAX/6) * (cmax-b) + mr/2) / mr;//相对于原点的Blue距离
    		
    		if (r == cmax) {
    			h=cdb-cdg;
    		} else if (g == cmax) {
    			h=80+cdr-cdb;
    		} else {
    			h=160+cdg-cdr;
    		}
    		// Wraps the hue back into 0..240.
    		if (h<0) {
    			h=HSLMAX+h;
    		}
    		if (h>(HSLMAX)) {
    			h=h-HSLMAX;
    		}	
    		
    	}	
		hslValues[0] = h;
		hslValues[1] = s;
		hslValues[2] = l;		
		return hslValues;
	}

	/**
	 * HSL转RGB
	 * @param h
	 * @param s
	 * @param l
	 * @return
	 */
	public static float[] hsl2Rgb(float h, float s, float l) {		
		float r = 0.0f;
		float g = 0.0f;
		float b = 0.0f;
		float[] rgbValues = new float[3];
	    float m1, m2;			
		//饱和度为0时r、g和b三者相同
		if (0==s) {
			// With no saturation, every channel is the lightness rescaled from 240 to 255.
			r   = (l*RGBMAX)/(float)HSLMAX;
			g = (l*RGBMAX)/(float)HSLMAX;
			b  = (l*RGBMAX)/(float)HSLMAX;
			if (h != UNDEFINED) {
				// Protocol violation
			}	
		} else {
			if (l <= (HSLMAX/2)) {
				m2  = (l*(HSLMAX+s)+(HSLMAX/2))/HSLMAX;
			} else {
				m2  = l+s-((l*s)+(HSLMAX/2))/(float)HSLMAX;
			}
			m1  = 2*l - m2;	
			r = (HueToRGB(m1, m2, h+(HSLMAX/3))*RGBMAX + (HSLMAX/2))/HSLMAX;
			g = (HueToRGB(m1, m2, h)*RGBMAX + (HSLMAX/2))/HSLMAX;
			b  = (HueToRGB(m1, m2, h-(HSLMAX/3))*RGBMAX + (HSLMAX/2))/HSLMAX;			
		}			
		rgbValues[0] = r;
		rgbValues[1] = g;
		rgbValues[2] = b;
		return rgbValues;
	}



	/**
	 * Piecewise channel curve: after one wrap into 0..240, it rises from m1 to m2 over the first
	 * 40, stays at m2 up to 120, falls back to m1 by 160, then stays there.
	 */
	private static float HueToRGB(float m1, float m2, float h) {
		float ret;
		if (h < 0) {
			h = h + HSLMAX;
		}
		
		if (h > HSLMAX) {
			h = h - HSLMAX;
		}		
		if (h < (HSLMAX/6)) {
			ret = m1 + (((m2 - m1) * h + (HSLMAX/12))/(HSLMAX/6));
		} else if (h < (HSLMAX/2)) {
			ret = m2;
		} else if (h < ((HSLMAX*2)/3)) {
			ret = (m1 + (((m2 - m1) * (((HSLMAX*2)/3) - h) + (HSLMAX/12))/(HSLMAX/6)));
		} else {
			ret = m1;
		}
		return ret;
	}

}
