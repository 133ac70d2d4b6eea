/*
 * Builds a fixed set of AMap marker icons once, in the constructor, and hands them out through
 * getters. Each icon kind comes either from a decoded drawable resource or from a solid-colour
 * 40x40 rounded square. Each kind is wrapped as a BitmapDescriptor at its full size and at several
 * smaller sizes made by Utils.scaleBitmapBySize with the shared scale fields. The getters are
 * read-only and pick one prepared descriptor by point type or map zoom, and getCarBitmap returns a
 * plain Bitmap. The static getZoom maps a distance value to a map zoom level and uses no instance
 * state.
 */
package com.pellerex.sulian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.pellerex.sulian.R;

public class BitmapHelper {
	/**
	 * Used as both the side length and the corner radius of the orange square built in the
	 * constructor, so the square has a side of 40.
	 */
	private int circleRadius=40;
	/**
	 * Descriptors built from the same icon_car_online resource as the car bitmap, at full size and
	 * at six of the scale factors below.
	 */
	BitmapDescriptor blue_00,blue_05,blue_10,blue_15,blue_20,blue_25,blue_30;
	
	
	/**
	 * Scale factors passed to Utils.scaleBitmapBySize; the field suffix pairs with the descriptor
	 * suffix, e.g. _05size (0.7) feeds every *_05 field and _30size (0.03) every *_30 field, while
	 * *_00 fields use the unscaled source.
	 */
	float _05size=0.7f;
	float _10size=0.5f;
	float _13size=0.35f;
	float _15size=0.25f;
	float _17size=0.17f;
	float _20size=0.10f;
	float _25size=0.05f;
	float _30size=0.03f;
	/**
	 * Filled only by the constructor with the rounded orange square; stays null until then.
	 */
	Bitmap orangeBitmap=null;
	/**轨迹 起点不同缩放级别bitmap*/
	private BitmapDescriptor start_00,start_05,start_10,start_13,start_15,start_20,start_25,start_30;
	/**轨迹 终点不同缩放级别bitmap*/
	private BitmapDescriptor end_00,end_05,end_10,end_13,end_15,end_20,end_25,end_30;
    
	/**用户位置 不同缩放级别bitmap*/
	private BitmapDescriptor user_00,user_05,user_10,user_15,user_20;
	/**轨迹 停留点 小车不同缩放级别bitmap*/
	private BitmapDescriptor parking_00,parking_05,parking_10,parking_13,parking_15,parking_20,parking_25,parking_30;
	/**轨迹 GPS 停留点 不同缩放级别bitmap*/
	private BitmapDescriptor pgps_00,pgps_05,pgps_10,pgps_13,pgps_15,pgps_20,pgps_25,pgps_30;
	/**轨迹 WIFI 停留点 不同缩放级别bitmap*/
	private BitmapDescriptor pwifi_00,pwifi_05,pwifi_10,pwifi_13,pwifi_15,pwifi_20,pwifi_25,pwifi_30;
	
	
	/**轨迹 GPS 不同缩放级别bitmap*/
	private BitmapDescriptor gps_00,gps_05,gps_10,gps_13,gps_15,gps_17,gps_20,gps_25,gps_30;
	
	
	/**轨迹 WIFI 不同缩放级别bitmap*/
	private BitmapDescriptor wifi_00,wifi_05,wifi_10,wifi_13,wifi_15,wifi_20,wifi_25,wifi_30;
	
	/**轨迹 jz 不同缩放级别bitmap*/
	private BitmapDescriptor jz_00,jz_05,jz_10,jz_13,jz_15,jz_20,jz_25,jz_30;
	
	
	/**  小车不同缩放级别bitmap*/
	private Bitmap car_00,car_05,car_10;
	
	
	
	
	/**
	 * Decodes every source image first, then derives each descriptor from those locals, so each
	 * resource is decoded once per instance however many sizes it yields. All decoding and scaling
	 * runs on the calling thread during construction, and every getter depends on the fields set
	 * here.
	 */
	public BitmapHelper(Context context){
		/**轨迹 GPS 不同缩放级别bitmap*/
		Bitmap gpsBitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.gps);
	    /**轨迹 起点不同缩放级别bitmap*/
		Bitmap start_bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.qi);
		/**轨迹 终点不同缩放级别bitmap*/
		Bitmap end_bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.end);
		/**轨迹 小车不同缩放级别bitmap*/
		Bitmap car_bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_car_online);
		/**轨迹 停留点 小车不同缩放级别bitmap*/
		Bitmap parking=BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_path_parking);
		
		// The Wi-Fi stop and GPS stop sources decode the same ic_path_parking resource as the
		// parking icon, so the three families differ only in which fields hold them.
		Bitmap pwifi=BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_path_parking);
		
		Bitmap pgps=BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_path_parking);
		Bitmap blueBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_car_online);
		/**用户位置 不同缩放级别bitmap*/
		Bitmap usr_bitmap=BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_user_location_map);
		// A blank ARGB_8888 bitmap filled with one colour and then rounded gives a coloured
		// disc-like marker with no drawable resource behind it.
		orangeBitmap=Bitmap.createBitmap(circleRadius, circleRadius, Bitmap.Config.ARGB_8888);
		orangeBitmap.eraseColor(Color.parseColor("#FF6100"));
		// The field is reassigned to the helper's returned bitmap, so it holds the rounded result
		// rather than the plain square created above.
		orangeBitmap=Utils.getRoundedCornerBitmap(orangeBitmap, circleRadius);
		/**jz 不同缩放级别bitmap*/
		Bitmap jz_bitmap=Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		// jz markers are a dark red 40x40 square rounded with a radius of 40f.
		jz_bitmap.eraseColor(Color.parseColor("#B0171F"));
		jz_bitmap=Utils.getRoundedCornerBitmap(jz_bitmap, 40f);
		/**WIFI 不同缩放级别bitmap*/
		Bitmap wifi_bitmap=Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		// Wi-Fi track markers are built the same way as jz but filled blue.
		wifi_bitmap.eraseColor(Color.parseColor("#3385FF"));
		wifi_bitmap=Utils.getRoundedCornerBitmap(wifi_bitmap, 40f);
		
		
		// The *_00 descriptor wraps the unscaled decoded bitmap; only the user family stops at _20
		// and has no _13 variant.
		user_00=BitmapDescriptorFactory.fromBitmap(usr_bitmap);
		
		user_05=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(usr_bitmap, _05size));
		user_10=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(usr_bitmap, _10size));
		user_15=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(usr_bitmap, _15size));
		user_20=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(usr_bitmap, _20size));
	
		
		start_00=BitmapDescriptorFactory.fromBitmap(start_bitmap);
		
		start_05=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(start_bitmap, _05size));
		start_10=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(start_bitmap, _10size));
		start_13=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(start_bitmap, _13size));
		start_15=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(start_bitmap, _15size));
		start_20=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(start_bitmap, _20size));
		start_25=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(start_bitmap, _25size));
		start_30=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(start_bitmap, _30size));
	
		end_00=BitmapDescriptorFactory.fromBitmap(end_bitmap);
		
		
		end_05=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(end_bitmap, _05size));
		end_10=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(end_bitmap, _10size));
		end_13=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(end_bitmap, _13size));
		end_15=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(end_bitmap, _15size));
		end_20=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(end_bitmap, _20size));
		end_25=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(end_bitmap, _25size));
		end_30=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(end_bitmap, _30size));

		parking_00=BitmapDescriptorFactory.fromBitmap(parking);
		parking_05=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(parking, _05size));
		parking_10=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(parking, _10size));
		parking_13=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(parking, _13size));
		parking_15=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(parking, _15size));
		parking_20=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(parking, _20size));
		parking_25=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(parking, _25size));
		parking_30=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(parking, _30size));
		
		
		gps_00=BitmapDescriptorFactory.fromBitmap(gpsBitmap);
		
		
		gps_05=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(gpsBitmap, _05size));
		gps_10=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(gpsBitmap, _10size));
		gps_13=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(gpsBitmap, _13size));
		gps_15=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(gpsBitmap, _15size));
		// gps is the only family with a _17 variant, and get_Bitmap_By_Type_And_ZoomLevel returns
		// it for GPS points.
		gps_17=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(gpsBitmap, _17size));
		gps_20=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(gpsBitmap, _20size));
		gps_25=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(gpsBitmap, _25size));
		gps_30=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(gpsBitmap, _30size));

		
		wifi_00=BitmapDescriptorFactory.fromBitmap(wifi_bitmap);
		
		
		wifi_05=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(wifi_bitmap, _05size));
		wifi_10=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(wifi_bitmap, _10size));
		wifi_13=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(wifi_bitmap, _13size));
		wifi_15=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(wifi_bitmap, _15size));
		wifi_20=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(wifi_bitmap, _20size));
		wifi_25=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(wifi_bitmap, _25size));
		wifi_30=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(wifi_bitmap, _30size));

		
		jz_00=BitmapDescriptorFactory.fromBitmap(jz_bitmap);
		
		
		jz_05=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(jz_bitmap, _05size));
		jz_10=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(jz_bitmap, _10size));
		jz_13=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(jz_bitmap, _13size));
		jz_15=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(jz_bitmap, _15size));
		jz_20=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(jz_bitmap, _20size));
		jz_25=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(jz_bitmap, _25size));
		jz_30=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(jz_bitmap, _30size));
		
		// The car is kept as raw Bitmap objects instead of descriptors, and getCarBitmap hands out
		// the unscaled one.
		car_00=car_bitmap;
		car_05=Utils.scaleBitmapBySize(car_00, _05size);
		car_10=Utils.scaleBitmapBySize(car_00, _10size);
		
		blue_00=BitmapDescriptorFactory.fromBitmap(blueBitmap);
		
		blue_05=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(blueBitmap, _05size));
		blue_10=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(blueBitmap, _10size));
		blue_15=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(blueBitmap, _15size));
		blue_20=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(blueBitmap, _20size));
		blue_25=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(blueBitmap, _25size));
		blue_30=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(blueBitmap, _30size));
		
		
		/**轨迹 WIFI 停留点 不同缩放级别bitmap*/
		
		pwifi_00=BitmapDescriptorFactory.fromBitmap(pwifi);
		
		
		// The Wi-Fi and GPS stop families get only the _05 to _15 sizes here, so their _20, _25
		// and _30 fields keep their default null; the getters below read only the _05 entries.
		pwifi_05=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(pwifi, _05size));
		pwifi_10=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(pwifi, _10size));
		pwifi_13=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(pwifi, _13size));
		pwifi_15=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(pwifi, _15size));
		
		/**轨迹 GPS 停留点 不同缩放级别bitmap*/
		pgps_00=BitmapDescriptorFactory.fromBitmap(pgps);
		
		
		pgps_05=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(pgps, _05size));
		pgps_10=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(pgps, _10size));
		pgps_13=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(pgps, _13size));
		pgps_15=BitmapDescriptorFactory.fromBitmap(Utils.scaleBitmapBySize(pgps, _15size));
	}
	
	
	

	/**
	 * Maps a point type to its marker: 0 and 3 give jz_10, 1 and 4 give gps_17, 2 and 5 give
	 * wifi_10, and any other type falls out of the switch and returns null, so callers must handle
	 * null for unknown types. liebiao and isWhite are not read. zoomLevel is consulted only for
	 * types 1 and 4, and every band there yields gps_17; e.g. type 4 at zoom 12.5 lands in the 11
	 * to 13 band and still returns gps_17.
	 */
	public BitmapDescriptor get_Bitmap_By_Type_And_ZoomLevel(int type,float zoomLevel,boolean liebiao,boolean isWhite){
		switch (type) {
		case 0:
			return jz_10;
		case 1:
		case 4:
			if(zoomLevel>=17){
				return gps_17;
			}else if(zoomLevel<17 && zoomLevel>=15){
				return gps_17;
			}else if(zoomLevel<15 && zoomLevel>=13){
				return gps_17;
			}else if(zoomLevel<13 && zoomLevel>=11){
				return gps_17;
			}else if(zoomLevel<11 && zoomLevel>=9){
				return gps_17;
			}else if(zoomLevel<9 && zoomLevel>=7){
				return gps_17;
			}else{
				return gps_17;
			}
		case 2:
			return wifi_10;
		case 3:
			return jz_10;
		case 5:
			return wifi_10;
		}
		return null;
	}
	

	/**
	 * Returns user_10 (the 0.5 scale) for every zoom band, including NaN, which falls through to
	 * the last else.
	 */
	public BitmapDescriptor getBitmapZoomUserLevel(float zoomLevel){
		if(zoomLevel>=17){
			return user_10;
		}else if(zoomLevel<17 && zoomLevel>=15){
			return user_10;
		}else if(zoomLevel<15 && zoomLevel>=13){
			return user_10;
		}else if(zoomLevel<13 && zoomLevel>=11){
			return user_10;
		}else if(zoomLevel<11 && zoomLevel>=9){
			return user_10;
		}else if(zoomLevel<9 && zoomLevel>=7){
			return user_10;
		}else{
			return user_10;
		}
	}
	
	/**
	 * Start-of-track marker: every band, and NaN, resolves to start_05, the 0.7-scaled start icon.
	 */
	public BitmapDescriptor getBitmapZoomStartLevel(float zoomLevel){
		if(zoomLevel>=17){
			return start_05;
		}else if(zoomLevel<17 && zoomLevel>=15){
			return start_05;
		}else if(zoomLevel<15 && zoomLevel>=13){
			return start_05;
		}else if(zoomLevel<13 && zoomLevel>=11){
			return start_05;
		}else if(zoomLevel<11 && zoomLevel>=9){
			return start_05;
		}else if(zoomLevel<9 && zoomLevel>=7){
			return start_05;
		}else{
			return start_05;
		}
	}
	
	/**
	 * End-of-track marker: every band, and NaN, resolves to end_05, the 0.7-scaled end icon.
	 */
	public BitmapDescriptor getBitmapZoomEndLevel(float zoomLevel){
		if(zoomLevel>=17){
			return end_05;
		}else if(zoomLevel<17 && zoomLevel>=15){
			return end_05;
		}else if(zoomLevel<15 && zoomLevel>=13){
			return end_05;
		}else if(zoomLevel<13 && zoomLevel>=11){
			return end_05;
		}else if(zoomLevel<11 && zoomLevel>=9){
			return end_05;
		}else if(zoomLevel<9 && zoomLevel>=7){
			return end_05;
		}else{
			return end_05;
		}
	}
	
	/**
	 * Stop-point marker: every band resolves to parking_05, the 0.7-scaled parking icon.
	 */
	public BitmapDescriptor getBitmapZoomLevel(float zoomLevel){
		if(zoomLevel>=17){
			return parking_05;
		}else if(zoomLevel<17 && zoomLevel>=15){
			return parking_05;
		}else if(zoomLevel<15 && zoomLevel>=13){
			return parking_05;
		}else if(zoomLevel<13 && zoomLevel>=11){
			return parking_05;
		}else if(zoomLevel<11 && zoomLevel>=9){
			return parking_05;
		}else if(zoomLevel<9 && zoomLevel>=7){
			return parking_05;
		}else{
			return parking_05;
		}
	}
	
	/**
	 * Wi-Fi stop marker: every band resolves to pwifi_05, built from the parking resource at 0.7
	 * scale.
	 */
	public BitmapDescriptor getBitmapWifiZoomLevel(float zoomLevel){
		if(zoomLevel>=17){
			return pwifi_05;
		}else if(zoomLevel<17 && zoomLevel>=15){
			return pwifi_05;
		}else if(zoomLevel<15 && zoomLevel>=13){
			return pwifi_05;
		}else if(zoomLevel<13 && zoomLevel>=11){
			return pwifi_05;
		}else if(zoomLevel<11 && zoomLevel>=9){
			return pwifi_05;
		}else if(zoomLevel<9 && zoomLevel>=7){
			return pwifi_05;
		}else{
			return pwifi_05;
		}
	}
	
	/**
	 * GPS stop marker: every band resolves to pgps_05, also built from the parking resource at 0.7
	 * scale.
	 */
	public BitmapDescriptor getBitmapGpsZoomLevel(float zoomLevel){
		if(zoomLevel>=17){
			return pgps_05;
		}else if(zoomLevel<17 && zoomLevel>=15){
			return pgps_05;
		}else if(zoomLevel<15 && zoomLevel>=13){
			return pgps_05;
		}else if(zoomLevel<13 && zoomLevel>=11){
			return pgps_05;
		}else if(zoomLevel<11 && zoomLevel>=9){
			return pgps_05;
		}else if(zoomLevel<9 && zoomLevel>=7){
			return pgps_05;
		}else{
			return pgps_05;
		}
	}
	


	/**
	 * Returns the same unscaled car bitmap instance on each call.
	 */
	public Bitmap getCarBitmap(){
		return car_00;
	}

	/**
	 * Picks a zoom from a distance value by walking upper bounds in order, so a larger distance
	 * gives a smaller zoom. Bounds are inclusive: 2000 gives 14 and 2001 gives 13, 7000 gives 12,
	 * 300000 gives 6 and 300001 gives 5. Zero or negative input takes the first branch and gives
	 * 14. The value 11 is never returned, since the 5000 to 10000 band gives 12 and the next gives
	 * 10.
	 */
	public static int getZoom(int decimal_m){
		// The branches below cover every int value, so this starting 6 is always overwritten
		// before the return.
		int value=6;
		if(decimal_m<=2000){
			value=14;
		}else if(decimal_m>2000 && decimal_m<=5000){
			value=13;
		}else if(decimal_m>5000 && decimal_m<=10000){
			value=12;
		}else if(decimal_m>10000 && decimal_m<=20000){
			value=10;
		}else if(decimal_m>20000 && decimal_m<=50000){
			value=9;
		}else if(decimal_m>50000 && decimal_m<=80000){
			value=8;
		}else if(decimal_m>80000 && decimal_m<=150000){
			value=7;
		}else if(decimal_m>150000 && decimal_m<=300000){
			value=6;
		}else if(decimal_m>300000){
			value=5;
		}
		return value;
	}
	
}
