/*
 * Builds map marker icons once, at construction, and hands them out by type or by zoom level. The
 * constructor decodes drawable resources and draws a few solid-colour 40x40 squares. It then turns
 * each source bitmap into a family of Google Maps BitmapDescriptor fields: the _00 member holds
 * the source as is, and each other suffix holds the source passed through Utils.scaleBitmapBySize
 * with the matching factor field. The getters only return those fields, so nothing else needs to
 * be called after the constructor. getBaiduZoom is static and maps a distance to a zoom level
 * without touching any of this state.
 */
package com.pellerex.sulian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.pellerex.sulian.R;

/**
 * Create one instance per Context and reuse it, because every icon is decoded and prepared in the
 * constructor and a new instance repeats all of that work.
 */
public class BitmapHelperGoogle {
	/**
	 * Used as both the width/height and the corner radius of orangeBitmap; the jz and wifi squares
	 * use a literal 40 instead, so changing this value affects only orangeBitmap.
	 */
	private int circleRadius = 40;

	/**
	 * The Context is used only to reach its Resources. BitmapFactory.decodeResource returns null
	 * for a resource it cannot decode. BitmapDescriptorFactory needs the Maps SDK to be
	 * initialised before this constructor runs.
	 */
	public BitmapHelperGoogle(Context context) {
		// gpsSatellite, labelpublic and wifilabelpublic all decode icon_car_online, so the device,
		// car and blue families start from the same image.
		Bitmap gpsSatellite = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.icon_car_online);
		Bitmap wifiWaxingLiu = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.gps);
		Bitmap qipublic =  BitmapFactory.decodeResource(
				context.getResources(), R.drawable.qi_small);
		Bitmap endpublic =  BitmapFactory.decodeResource(
				context.getResources(), R.drawable.end_small);
		Bitmap labelpublic =  BitmapFactory.decodeResource(
				context.getResources(), R.drawable.icon_car_online);
		// parkpublic, wifiWaxingLiu1 and wifiWaxingLiu2 all decode ic_path_parking_small, so the
		// parking, pwifi and pgps families share one image.
		Bitmap parkpublic = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_path_parking_small);

		Bitmap wifiWaxingLiu1 = BitmapFactory.decodeResource(
				context.getResources(),
			R.drawable.ic_path_parking_small);
		Bitmap wifiWaxingLiu2 = BitmapFactory.decodeResource(
				context.getResources(),
				R.drawable.ic_path_parking_small);

		Bitmap wifilabelpublic = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.icon_car_online);

		Bitmap image_user = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.icon_user_location_map);
		// orangeBitmap starts as a circleRadius by circleRadius ARGB_8888 square filled with one
		// colour, and is then replaced by the result of Utils.getRoundedCornerBitmap with that
		// same radius.
		orangeBitmap = Bitmap.createBitmap(circleRadius, circleRadius,
				Bitmap.Config.ARGB_8888);
		orangeBitmap.eraseColor(Color.parseColor("#FF6100"));
		orangeBitmap = Utils.getRoundedCornerBitmap(orangeBitmap, circleRadius);

		// jz and wifi follow the same 40x40 fill-and-round recipe and differ only in fill colour;
		// jz_default and wifi_default are the sources of those two families.
		Bitmap jzBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		jzBitmap.eraseColor(Color.parseColor("#B0171F"));
		Bitmap jz_default = Utils.getRoundedCornerBitmap(jzBitmap, 40);

		Bitmap wifiBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		wifiBitmap.eraseColor(Color.parseColor("#3385FF"));
		Bitmap wifi_default = Utils.getRoundedCornerBitmap(wifiBitmap, 40);

		// Every family below follows this pattern: _00 wraps the source bitmap itself, and each
		// other suffix wraps Utils.scaleBitmapBySize(source, factor) with the factor field of the
		// same suffix, e.g. _05 uses _05size 0.7 and _10 uses _10size 0.5. The factor fields are
		// declared after this constructor, but they are instance field initialisers, so they are
		// already set when this body runs.
		user_00 = BitmapDescriptorFactory
				.fromBitmap(image_user);
		user_05 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(image_user, _05size));
		user_10 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(image_user, _10size));
		user_15 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(image_user, _15size));
		user_20 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(image_user, _20size));

		// Families do not all have the same suffixes: device runs from 00 to 30, user stops at 20,
		// and gps has 17 instead of 13.
		device_00 = BitmapDescriptorFactory
				.fromBitmap(gpsSatellite);
		device_05 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(gpsSatellite, _05size));
		device_10 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(gpsSatellite, _10size));
		device_13 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(gpsSatellite, _13size));
		device_15 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(gpsSatellite, _15size));
		device_20 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(gpsSatellite, _20size));
		device_25 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(gpsSatellite, _25size));
		device_30 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(gpsSatellite, _30size));
		start_00 = BitmapDescriptorFactory.fromBitmap(qipublic);
		start_05 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(qipublic, _05size));
		start_10 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(qipublic, _10size));
		start_13 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(qipublic, _13size));
		start_15 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(qipublic, _15size));
		start_20 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(qipublic, _20size));
		start_25 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(qipublic, _25size));
		start_30 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(qipublic, _30size));

		end_00 = BitmapDescriptorFactory.fromBitmap(endpublic);
		end_05 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(endpublic, _05size));
		end_10 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(endpublic, _10size));
		end_13 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(endpublic, _13size));
		end_15 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(endpublic, _15size));
		end_20 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(endpublic, _20size));
		end_25 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(endpublic, _25size));
		end_30 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(endpublic, _30size));


		parking_00 = BitmapDescriptorFactory.fromBitmap(parkpublic);
		parking_05 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(parkpublic, _05size));
		parking_10 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(parkpublic, _10size));
		parking_13 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(parkpublic, _13size));
		parking_15 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(parkpublic, _15size));
		parking_20 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(parkpublic, _20size));
		parking_25 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(parkpublic, _25size));
		parking_30 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(parkpublic, _30size));

		gps_00 = BitmapDescriptorFactory.fromBitmap(wifiWaxingLiu);
		gps_05 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifiWaxingLiu, _05size));
		gps_10 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifiWaxingLiu, _10size));
		gps_15 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifiWaxingLiu, _15size));
		// gps_17 uses _17size 0.17; get_Bitmap_By_Type_And_ZoomLevel returns it for types 1 and 4.
		gps_17 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifiWaxingLiu, _17size));
		gps_20 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifiWaxingLiu, _20size));
		gps_25 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifiWaxingLiu, _25size));
		gps_30 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifiWaxingLiu, _30size));

		wifi_00 = BitmapDescriptorFactory
				.fromBitmap(wifi_default);
		wifi_05 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifi_default, _05size));
		wifi_10 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifi_default, _10size));
		wifi_13 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifi_default, _13size));
		wifi_15 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifi_default, _15size));
		wifi_20 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifi_default, _20size));
		wifi_25 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifi_default, _25size));
		wifi_30 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifi_default, _30size));

		jz_00 = BitmapDescriptorFactory.fromBitmap(jz_default);
		jz_05 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(jz_default, _05size));
		jz_10 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(jz_default, _10size));
		jz_13 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(jz_default, _13size));
		jz_15 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(jz_default, _15size));
		jz_20 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(jz_default, _20size));
		jz_25 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(jz_default, _25size));
		jz_30 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(jz_default, _30size));
		// car_* stay plain Bitmaps rather than descriptors. car_00 is a reference to the decoded
		// bitmap itself, and car_05 and car_10 are derived from it with factors 0.7 and 0.5.
		car_00 = labelpublic;
		car_05 = Utils.scaleBitmapBySize(car_00, _05size);
		car_10 = Utils.scaleBitmapBySize(car_00, _10size);

		blue_00 = BitmapDescriptorFactory.fromBitmap(wifilabelpublic);
		
		blue_05 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifilabelpublic, _05size));
		blue_10 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifilabelpublic, _10size));
		blue_15 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifilabelpublic, _15size));
		blue_20 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifilabelpublic, _20size));
		blue_25 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifilabelpublic, _25size));
		blue_30 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifilabelpublic, _30size));


		/* start wifi定位图标 */
		pwifi_00 = BitmapDescriptorFactory.fromBitmap(wifiWaxingLiu1);
		// The pwifi and pgps families are built only up to the _15 suffix; the getters below
		// return only their _00 entries.
		pwifi_05 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifiWaxingLiu1, _05size));
		pwifi_10 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifiWaxingLiu1, _10size));
		pwifi_13 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifiWaxingLiu1, _13size));
		pwifi_15 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifiWaxingLiu1, _15size));
		/* end wifi定位图标 */

		/* start gps定位图标 */
		pgps_00 = BitmapDescriptorFactory.fromBitmap(wifiWaxingLiu2);
		pgps_05 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifiWaxingLiu2, _05size));
		pgps_10 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifiWaxingLiu2, _10size));
		pgps_13 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifiWaxingLiu2, _13size));
		pgps_15 = BitmapDescriptorFactory.fromBitmap(Utils
				.scaleBitmapBySize(wifiWaxingLiu2, _15size));
		/* end gps定位图标 */
	}

	/**
	 * Descriptors built from wifilabelpublic; this family has no _13 entry.
	 */
	BitmapDescriptor blue_00, blue_05, blue_10, blue_15, blue_20, blue_25, blue_30;

	/**
	 * The result depends only on type: 0 and 3 give jz_10, 1 and 4 give gps_17, 2 and 5 give
	 * wifi_10, and any other value reaches the null return, so callers must handle a null icon.
	 * zoom_level, tag and is_Mytrace_Lbs are not read.
	 */
	public BitmapDescriptor get_Bitmap_By_Type_And_ZoomLevel(int type, float zoom_level,
															 boolean tag, boolean is_Mytrace_Lbs) {

			switch (type) {
				case 0:
					return jz_10;
				case 1:
					return gps_17;
				case 2:
					return wifi_10;
				case 3:
					return jz_10;
				case 4:
					return gps_17;
				case 5:
					return wifi_10;
			}
	
		return null;

	}

	/**
	 * 获取用户定位icon图片
	 */
	public BitmapDescriptor getBitmapZoomUserLevel(float zoom) {
		// Ranges are tested from the top down. Zoom 17 or more gives the source-size icon, zoom in
		// [15,17) gives user_05 (factor 0.7), and anything below 15, including negative values or
		// NaN, gives user_10 (factor 0.5). Example: zoom 16.2 fails the first test and passes the
		// second, so user_05 is returned.
		if (zoom >= 17) {
			return user_00;
		} else if (zoom < 17 && zoom >= 15) {
			return user_05;
		} else if (zoom < 15 && zoom >= 13) {
			return user_10;
		} else if (zoom < 13 && zoom >= 11) {
			return user_10;
		} else if (zoom < 11 && zoom >= 9) {
			return user_10;
		} else if (zoom < 9 && zoom >= 7) {
			return user_10;
		} else {
			return user_10;
		}
	}
	/**
	 * 获取起点标识
	 */
	public BitmapDescriptor getBitmapZoomStartLevel(float zoom) {
		// zoom is not read; the unscaled start icon is returned at every zoom, and the same holds
		// for the end, parking, wifi and gps getters below.
		return start_00;
	}
	
	public BitmapDescriptor getBitmapZoomEndLevel(float zoom) {
		return end_00;
	}

	/**
	 * 获取停车icon图片
	 */
	public BitmapDescriptor getBitmapZoomLevel(float zoom) {
		return parking_00;
	}

	/**
	 * 获取wifi定位icon图片
	 */
	public BitmapDescriptor getBitmapWifiZoomLevel(float zoom) {
		return pwifi_00;
	}

	/**
	 * 获取gps定位icon图片
	 */
	public BitmapDescriptor getBitmapGpsZoomLevel(float zoom) {
		return pgps_00;
	}

	/**
	 * All descriptor families are assigned once, in the constructor, and no method here reassigns
	 * them.
	 */
	private BitmapDescriptor user_00, user_05, user_10, user_15, user_20, device_00, device_05, device_10, device_13, device_15, device_20, device_25, device_30,
	start_00,start_05,start_10,start_13,start_15,start_20,start_25,start_30,end_00,end_05,end_10,end_13,end_15,end_20,end_25,end_30, parking_00, parking_05, parking_10, parking_13, parking_15, parking_20, parking_25, parking_30, gps_00,
			gps_05, gps_10, gps_15, gps_17, gps_20, gps_25, gps_30, wifi_00, wifi_05, wifi_10, wifi_13, wifi_15,
			wifi_20, wifi_25, wifi_30, jz_00, jz_05, jz_10, jz_13, jz_15, jz_20, jz_25, jz_30;
	private Bitmap car_00, car_05, car_10;
	private BitmapDescriptor pwifi_00, pwifi_05, pwifi_10, pwifi_13, pwifi_15, pwifi_20, pwifi_25, pwifi_30,
			pgps_00, pgps_05, pgps_10, pgps_13, pgps_15, pgps_20, pgps_25, pgps_30;

	/**
	 * Scale factors keyed by suffix. A larger suffix number means a smaller icon: _05 is 0.7 of
	 * the source, while _30 is 0.03.
	 */
	float _05size = 0.7f, _10size = 0.5f, _13size = 0.35f, _15size = 0.25f,
			_17size = 0.17f,_20size = 0.1f, _25size = 0.05f, _30size = 0.03f;
	/**
	 * Package-private, so classes in this package can read the rounded square built in the
	 * constructor; no descriptor is made from it here.
	 */
	Bitmap orangeBitmap;

	/**
	 * Thresholds are inclusive upper bounds tested in ascending order, so exactly 5000 gives 14
	 * and 7000 gives 12. Any distance of 2000 or less, including zero and negatives, gives 16, and
	 * anything above 300000 gives 6.
	 */
	public static int  getBaiduZoom(int distance) {
		int ZoomLevel =16;
		if(distance <= 2000){
			ZoomLevel =16;
		}else if(distance <= 5000){
			ZoomLevel =14;
		}else if(distance <= 10000){
			ZoomLevel =12;
		}else if(distance <= 20000){
			ZoomLevel =11;
		}else if(distance <= 50000){
			ZoomLevel =10;
		}else if(distance <= 80000){
			ZoomLevel =9;
		}else if(distance <= 150000){
			ZoomLevel =8;
		}else if(distance <= 300000){
			ZoomLevel =7;
		}else {
			ZoomLevel =6;
		}
		return ZoomLevel;
	}
}
