/*
 * Shows a patrol map in one of two modes: focused on a single patrol entity passed in the
 * launching intent, or browsing patrols near the user. Location fixes from the base class drive
 * the first load. In focused mode that means placing the entity's marker and requesting route
 * points, traces and destination data; in nearby mode it means requesting the nearby list. In
 * nearby mode, later camera moves reload nearby patrols and pick the nearest type-0 spot. Choosing
 * a spot sets the shared entityCode and spotLocation, which the route, trace, marker-info and
 * detail screens all read. Marker and info-window taps dispatch on the type of object attached to
 * the marker. Coordinates go to requests and intents as degrees times 10^6, cast to long.
 */
package com.cytanix.app.circle.circlework.patrol;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.cytanix.nemo.util.ToastUtil;
import cn.cytanix.nemo.util.debug.DebugUtil;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;
import com.cytanix.app.chat.PopupBuilder;
import com.cytanix.app.chat.trace.TraceHelper;
import com.cytanix.app.circle.circlehome.CircleHomeDetailActivity;
import com.cytanix.app.circle.circlework.api.CircleWorkApi;
import com.cytanix.app.circle.circlework.patrol.loader.PatrolLoader;
import com.cytanix.app.circle.circlework.patrol.gird.PatrolDetailDialog;
import com.cytanix.app.circle.circlework.patrol.gird.PatrolDialog;
import com.cytanix.app.circle.circlework.patrol.model.PatrolEntity;
import com.cytanix.app.circle.circlework.patrol.model.PatrolLabel;
import com.cytanix.app.circle.circlework.patrol.model.PatrolPoint;
import com.cytanix.app.circle.circlework.patrol.model.PatrolSign;
import com.cytanix.app.circle.circlework.patrol.visitors.PatrolVisitorsActivity;
import com.cytanix.app.circle.circlework.task.TaskDetailActivity;
import com.cytanix.app.friend.CreditIconHelper;
import com.cytanix.app.friend.detail.ActionMenuWindow;
import com.cytanix.app.mall.MallNavigator;
import com.cytanix.app.net.loader.DataLoader;
import com.cytanix.app.stock.EntityDetailActivity;
import com.cytanix.app.widgets.map.AMapView;

import java.util.ArrayList;
import java.util.Iterator;

public class TopicGirdMapActivity extends TopicGirdMapBaseActivity implements
		OnInfoWindowClickListener, MapEventListener {

	/**
	 * Replaced in onCreate by an instance with a LoaderCallback listener, so the one built here is
	 * never used for loading; loadRoute clears it before each route request.
	 */
	DataLoader listLoader = new DataLoader();
	PatrolLoader patrolLoader;
	PopupWindow popup;

	ActionMenuWindow actionMenu;
	PatrolPoint selectedPoint;
	Marker selectedMarker;
	/**
	 * Zero means no patrol has been chosen yet, and the click and marker handlers refuse to act on
	 * it; it is set from bigPatrol or by findNearestSpot.
	 */
	long entityCode;

	ArrayList routeItems = new ArrayList();
	/**
	 * Searched by code in openPatrolItem, onMarkerSelected, onInfoWindowClick and findNearestSpot;
	 * when no entry matches entityCode those lookups do nothing.
	 */
	ArrayList patrolSpots = new ArrayList();
	ArrayList markerItems = new ArrayList();
	/**
	 * Holds TraceHelper.zoomToRatio of the last handled zoom; onCameraChangeFinish compares it
	 * with 500 to detect when the ratio crosses that threshold.
	 */
	float currentRatio;

	private BroadcastReceiver targetClickReceiver;
	private BroadcastReceiver sceneStudyReceiver;

	private ImageView rightIcon;
	private TextView titleView;
	/**
	 * Taken from the "patrolbig" extra; when it is non-null with a non-zero code the screen stays
	 * on that patrol and camera moves trigger no reloads.
	 */
	PatrolEntity bigPatrol;
	/**
	 * Reset to false on each location fix; onCameraChangeFinish reloads only while it is false.
	 */
	private boolean mapBusy = false;
	/**
	 * The first fix uses the ratio for zoom 14, because the base class has just moved the camera
	 * to zoom 14 at that point.
	 */
	private boolean firstLocate = true;

	/**
	 * Clears every marker, redraws the user marker and circle, then submits the request with the
	 * user position (for example longitude 116.397428 becomes 116397428) and the ratio truncated
	 * to int; the ratio is also handed to the callback. myLocation must be set, since its fields
	 * are read directly.
	 */
	void loadNearbyPatrols(final float currentRatio) {
		mapView.clearMarkers();
		showMyLocation();
		CytanixMap data = new CytanixMap();
		data.put(-30432, 3L);
		data.put(177, (long) (myLocation.longitude * Math.pow(10, 6)));
		data.put(178, (long) (myLocation.latitude * Math.pow(10, 6)));
		data.put(696, (int) currentRatio);
		CytanixApp.getEngineLoader().submit(0, 3407875, data, new NearbyPatrolCallback(this, currentRatio));
	}

	private void loadNearbyList() {
		new CircleWorkApi().request(2, 2, new NearbyListCallback(this));
	}

	/**
	 * Latitude is passed before longitude here, unlike in loadRoute and loadNearbyPatrols.
	 */
	private void loadTraces() {
		new TraceHelper().requestTraces(entityCode, (long) (myLocation.latitude * Math.pow(10, 6)), (long) (myLocation.longitude * Math.pow(10, 6)), 5, 0, new TraceCallback(this));
	}

    /**
     * Reads spotLocation and entityCode, so it must run after they are set; both callers set them
     * first.
     */
    private void requestDestination() {
        CytanixMap data = new CytanixMap();
        data.put(-30432, 3L);
        data.put(50, entityCode);
        data.put(696, (long) (spotLocation.longitude * Math.pow(10, 6)));
        data.put(697, (long) (spotLocation.latitude * Math.pow(10, 6)));
        data.put(739, 1L);
        data.put(697, 1L);
        submit(0, 0x220022, data, new DestinationCallback(this));
    }

	/**
	 * Clearing the loader and routeItems first keeps points from a previous patrol out of the new
	 * route; user and spot positions are passed longitude first.
	 */
	void loadRoute() {
		listLoader.clear();
		routeItems.clear();

		patrolLoader.loadPoints(entityCode, (long) (myLocation.longitude * Math.pow(10, 6)), (long) (myLocation.latitude * Math.pow(10, 6)),
                (long) (spotLocation.longitude * Math.pow(10, 6)), (long) (spotLocation.latitude * Math.pow(10, 6)),
                0, listLoader, new RouteCallback(this));
	}

	// 1:任务 2：玩家
	private void openPatrolItem(final int contentType) {
		// The destination button calls this with 0, alongside 1 and 2. The method needs a location
		// fix and a chosen spot. If the patrol matching entityCode is joined, it opens the
		// selector detail with both positions scaled; otherwise it shows the join dialog.
		if (myLocation == null) {
			ToastUtil.toast("定位未成功");
		} else {
			if (spotLocation != null && entityCode != 0) {
				Iterator iterator = patrolSpots.iterator();
				while (iterator.hasNext()) {
					PatrolEntity patrol = (PatrolEntity) iterator.next();
					if (entityCode == patrol.code) {
						if (patrol.joined) {
							Intent intent = new Intent(this, PatrolSelectorDetailActivity.class);
							intent.putExtra("key_entity_code", entityCode);
							intent.putExtra("content_type", contentType);
							intent.putExtra("content_join", patrol.joined);
							intent.putExtra("content_count", patrol.count);
							intent.putExtra("latitude", (long) (myLocation.latitude * Math.pow(10, 6)));
							intent.putExtra("longitude", (long) (myLocation.longitude * Math.pow(10, 6)));
							intent.putExtra("latitude2", (long) (spotLocation.latitude * Math.pow(10, 6)));
							intent.putExtra("longitude2", (long) (spotLocation.longitude * Math.pow(10, 6)));

							startActivity(intent);
						} else {
							PatrolDialog dialog = new PatrolDialog(TopicGirdMapActivity.this);
							dialog.show(patrol);
						}
						break;
					}
				}
			} else {
				ToastUtil.toast("获取数据未成功");
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.app_common_bar_left_iv:
				// Without a known map center the back button is ignored; otherwise it returns the
				// last center, scaled by 10^6, as the result.
				if (lastCenter != null) {
					Intent intent = new Intent();
					intent.putExtra("latitude", (long) (lastCenter.latitude * Math.pow(10, 6)));
					intent.putExtra("longitude", (long) (lastCenter.longitude * Math.pow(10, 6)));
					setResult(RESULT_OK, intent);
					finish();
				}
				break;

			case R.id.patrol_push_iv:
				if (entityCode == 0) {
					ToastUtil.toast("获取数据未成功");
				} else {
					Intent intent = new Intent(this, PatrolVisitorsActivity.class);
					intent.putExtra("key_entity_code", entityCode);
					startActivityForResult(intent, 99);
				}
				break;
			case R.id.patrol_destination_iv:
				openPatrolItem(0);
				break;
			case R.id.btn_patrol_task_iv:
				openPatrolItem(1);
				break;
			case R.id.btn_patrol_player_iv:
				openPatrolItem(2);
				break;
			case R.id.app_common_bar_title_tv:
				// The title tap opens the patrol list only when at least one patrol has been
				// loaded.
				if (patrolSpots == null || patrolSpots.size() == 0) {
					ToastUtil.toast("您还没有加入过警务组织");
				} else {
					Intent intent = new Intent(this, PatrolListActivity.class);
					intent.putExtra("latitude", (long) (myLocation.latitude * Math.pow(10, 6)));
					intent.putExtra("longitude", (long) (myLocation.longitude * Math.pow(10, 6)));
					intent.putExtra("isjoin", true);
					startActivityForResult(intent, 0);
				}
				break;
			case R.id.app_common_bar_right_iv:
				toggleMenu(view);
				break;
			case R.id.location_iv:
				mapView.startLocating();
				break;
			default:
				break;
		}
	}

	/**
	 * The loaders are created before initMap, so they exist by the time map callbacks can reach
	 * loadRoute.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_inspect);

		patrolLoader = new PatrolLoader();
		listLoader = new DataLoader();
		listLoader.setListener(new LoaderCallback(this));

		initTopBar();
		initMap(savedInstanceState);
		registerReceivers();
	}

	/**
	 * bigPatrol is read here during onCreate, so the mode is already fixed when the first location
	 * fix arrives; a given patrol's name fills the title, otherwise fixed text does.
	 */
	private void initTopBar() {
		findViewById(R.id.app_common_bar_left_iv).setOnClickListener(this);
		rightIcon = (ImageView) findViewById(R.id.app_common_bar_right_iv);

		Intent intent = getIntent();
		bigPatrol = (PatrolEntity) intent.getSerializableExtra("patrolbig");
		titleView = (TextView) findViewById(R.id.app_common_bar_title_tv);

		if (bigPatrol != null && bigPatrol.code != 0) {
			CytanixApp.getInfoLoader().setName(titleView, bigPatrol.code, 0.0F);
		} else {
			titleView.setText("附近");
		}

		findViewById(R.id.location_iv).setOnClickListener(this);
		titleView.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
		findViewById(R.id.patrol_push_iv).setOnClickListener(this);
		findViewById(R.id.patrol_destination_iv).setOnClickListener(this);
		findViewById(R.id.btn_patrol_task_iv).setOnClickListener(this);
		findViewById(R.id.btn_patrol_player_iv).setOnClickListener(this);
	}

	/**
	 * This activity is registered as the location, camera and geocode listener, which routes
	 * location fixes into onLocationChanged and camera stops into onCameraChangeFinish.
	 */
	private void initMap(Bundle savedInstanceState) {
		mapView = (AMapView) findViewById(R.id.amapView);
		mapView.onSaveInstanceState(savedInstanceState);
		mapView.initWithListeners(this, savedInstanceState, this, this);
		mapView.setGeocodeCallback(this);
		mapView.getAMap().setOnInfoWindowClickListener(this);
		mapView.getAMap().getUiSettings().setZoomControlsEnabled(false);
		mapView.getAMap().setOnMapClickListener(new MapClickListener(this));
	}

	/**
	 * The info-window adapter belongs to the whole map, so it is replaced just before
	 * showInfoWindow, and the most recently set adapter renders the next window shown.
	 */
	private void showPatrolInfo(final Marker marker, final long entityCode,
			final int imgId) {

		mapView.getAMap().setInfoWindowAdapter(
				new PatrolInfoAdapter(this, imgId, entityCode));
		marker.showInfoWindow();
	}

	private void loadMarkerInfo(final Marker marker, final PatrolPoint point) {
		/*
		 * 加载Marker信息
		 */
		patrolLoader.loadPointInfo(entityCode, point.ownerCode, point.itemCode,
				(long) (myLocation.longitude * Math.pow(10, 6)),
				(long) (myLocation.latitude * Math.pow(10, 6)),
				new MarkerInfoCallback(this, point, marker));
	}

	/**
	 * Points of type 32 or 33 are compared with the user position. Beyond 200 m only their info
	 * window opens; within 200 m the camera centers on them and the mall navigator opens with
	 * their targetCode. For example, a point 150 m away opens the navigator. All other types fetch
	 * their details from the server instead.
	 */
	private void selectItemMarker(final Marker marker, Object obj) {
		final PatrolPoint selectedPoint = (PatrolPoint) obj;
		this.selectedPoint = selectedPoint;
		this.selectedMarker = marker;
		if (selectedPoint.type == 32
				|| selectedPoint.type == 33) {
			LatLng point = new LatLng(selectedPoint.latitude / 1E06,
					selectedPoint.longitude / 1E06);
			float distance = AMapUtils.calculateLineDistance(point, myLocation);
			if (distance > 200f) {
				showItemInfo(marker, selectedPoint);
			} else {
				this.moveCameraTo(selectedPoint.latitude, selectedPoint.longitude);
                MallNavigator.open(this, 3, 0, selectedPoint.targetCode, 100);
			}
		} else {
			loadMarkerInfo(marker, selectedPoint);
		}
	}

	final void showItemInfo(final Marker marker, final PatrolPoint point) {
		mapView.getAMap().setInfoWindowAdapter(new ItemInfoAdapter(this, point));
		marker.showInfoWindow();
	}

	/**
	 * Both receivers are unregistered in onDestroy, which checks each for null.
	 */
	private void registerReceivers() {
		sceneStudyReceiver = new SceneStudyReceiver(this);
		targetClickReceiver = new TargetClickReceiver(this);
		registerReceiver(targetClickReceiver, new IntentFilter(
				"com.cytanix.app.action_target_click"));
		registerReceiver(sceneStudyReceiver, new IntentFilter(
				"com.cytanix.app.action_scene_study"));
	}

	/**
	 * The menu is built lazily on the first tap; later taps toggle its popup.
	 */
	private void toggleMenu(View v) {
		if (actionMenu == null) {
			String[] titles = new String[] { "加入", "领取记录" };
			int[] drawables = new int[] { R.drawable.ic_menu_pop_invite_black,
					R.drawable.ic_patrol_total };

			actionMenu = new ActionMenuWindow(getLayoutInflater(), drawables,
					new ActionMenuListener(this));

			actionMenu.setTitles(titles);
		}

		PopupWindow popup = actionMenu.getPopupWindow();
		if (popup.isShowing()) {
			popup.dismiss();
		} else {
			actionMenu.show(v);
		}
	}

	/**
	 * Receivers are unregistered before super.onDestroy, which then destroys the map view.
	 */
	@Override
	public void onDestroy() {
		if (sceneStudyReceiver != null) {
			unregisterReceiver(sceneStudyReceiver);
		}
		if (targetClickReceiver != null) {
			unregisterReceiver(targetClickReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onMarkerSelected(Marker marker) {
		Object item = marker.getObject();
		if (item instanceof PatrolEntity) {
			PatrolEntity patrol = (PatrolEntity) item;
			if (patrol.code != 0) {
				final long entityCode = patrol.code;
				switch (patrol.type) {
				case 0:
					PatrolDialog dialog = new PatrolDialog(
							TopicGirdMapActivity.this);
					if (bigPatrol != null && bigPatrol.code != 0) {
						dialog.show(bigPatrol);
					} else {
						dialog.show(patrol);
					}
					break;
				case 1:
					showPatrolInfo(marker, entityCode,
							R.drawable.bg_dialog_patrol_home);
					break;
				case 2:
					PatrolDetailDialog patrolDetailDialog = new PatrolDetailDialog(TopicGirdMapActivity.this);
					patrolDetailDialog.show(entityCode, patrol.latitude, patrol.longitude);
					break;
				case 8:
					showPatrolInfo(marker, entityCode,
							R.drawable.bg_dialog_patrol_food);
					break;
				default:
					break;
				}
			}
		} else if (item instanceof PatrolPoint) {
			// Point markers need a chosen patrol. In nearby mode, only a joined patrol lets the
			// user open its points, otherwise the join dialog appears. Focused mode skips the
			// membership check.
			if (entityCode != 0) {
				if (bigPatrol == null || bigPatrol.code == 0) {
					Iterator iterator = patrolSpots.iterator();
					while (iterator.hasNext()) {
						PatrolEntity patrolEntity = (PatrolEntity) iterator.next();
						if (entityCode == patrolEntity.code) {
							if (patrolEntity.joined) {
								selectItemMarker(marker, item);
							} else {
								PatrolDialog patrolDialog = new PatrolDialog(this);
								patrolDialog.show(patrolEntity);
							}
							break;
						}
					}
				} else {
					selectItemMarker(marker, item);
				}
			}
		} else if (item instanceof PatrolLabel) {
			PatrolLabel label = (PatrolLabel) item;
			mapView.getAMap().setInfoWindowAdapter(new LabelInfoAdapter(this, label));
			marker.showInfoWindow();
		} else if (item instanceof PatrolSign) {
			PatrolSign label = (PatrolSign) item;
			mapView.getAMap().setInfoWindowAdapter(new SignInfoAdapter(this, label));
			marker.showInfoWindow();
		}
	}

	/**
	 * The popup is built once with a null second argument; each later call toggles it, anchored at
	 * the bottom relative to rightIcon.
	 */
	@Override
	public void showPopup(PatrolPoint point) {
		this.selectedPoint = point;
		if (popup == null) {
			PopupBuilder builder = new PopupBuilder(this, null);
			builder.setListener(new PopupItemAction(this));
			popup = builder.build();
		}

		if (popup != null) {
			if (popup.isShowing()) {
				popup.dismiss();
			} else {
				popup.showAtLocation(rightIcon, Gravity.BOTTOM, 0, 0);
			}
		}
	}

	/**
	 * super sets myLocation and lastCenter and moves the camera before the branch below. In
	 * focused mode, spotLocation and entityCode come from bigPatrol before loadRoute, loadTraces
	 * and requestDestination read them.
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		super.onLocationChanged(location);
		if (myLocation != null) {
			if (firstLocate) {
				currentRatio = TraceHelper.zoomToRatio(14.0F);
				firstLocate = false;
			} else {
				currentRatio = TraceHelper.zoomToRatio(mapView.getAMap().getCameraPosition().zoom);
			}
			mapBusy = false;
			if (bigPatrol != null && bigPatrol.code != 0) {
				mapView.clearMarkers();

				LatLng points = new LatLng(bigPatrol.latitude / 1E06,
						bigPatrol.longitude / 1E06);
				moveToLocation(points);
				spotLocation = points;
				entityCode = bigPatrol.code;
				addItemMarker(points, bigPatrol, PatrolStatusHelper.getIcon(bigPatrol.type));
				showMyLocation();

				loadRoute();
				loadTraces();
				requestDestination();
			} else {
				loadNearbyList();
			}
		}
	}

	/**
	 * Overrides the base without calling super, so camera stops on this screen trigger no reverse
	 * geocode. In nearby mode, a ratio crossing 500 upward reloads patrols only. Crossing downward
	 * reloads them and picks the nearest spot, as does a center shift of more than 1000 m while
	 * below 500. For example, 300 to 800 reloads with 800, and a ratio exactly 500 matches neither
	 * crossing. The ratio and center are updated after every handled stop, even when nothing
	 * reloads.
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		if (bigPatrol == null || bigPatrol.code == 0) {
			if (position != null && lastCenter != null) {
				if (!mapBusy) {
					float newRatio = TraceHelper.zoomToRatio(position.zoom);
					DebugUtil.printe("ration", "currentRation:" + newRatio);
					float distance = AMapUtils.calculateLineDistance(lastCenter, position.target);
					if (newRatio > 500 && currentRatio < 500) {
						loadNearbyPatrols(newRatio);
					} else if (newRatio < 500 && currentRatio > 500) {
						loadNearbyPatrols(newRatio);
						findNearestSpot(position.target);
					} else if (distance > 1000 && currentRatio < 500) {
						loadNearbyPatrols(newRatio);
						findNearestSpot(position.target);
					}
					currentRatio = newRatio;
					lastCenter = position.target;
				}
			} else {
				ToastUtil.toast("定位未成功");
			}
		}

	}

	/**
	 * Only type-0 patrols are candidates, and on equal distances the first one found is kept. If
	 * none are type 0, entityCode and spotLocation keep their previous values, and the loads below
	 * rerun for that earlier patrol when its code is non-zero.
	 */
	void findNearestSpot(LatLng target) {
		if (patrolSpots != null && patrolSpots.size() > 0) {
			Float nearestDistance = null;
			Iterator iterator = patrolSpots.iterator();
			while (iterator.hasNext()) {
				PatrolEntity patrol = (PatrolEntity) iterator.next();
				LatLng point = new LatLng(patrol.latitude / 1E06,
						patrol.longitude / 1E06);
				float distance = AMapUtils.calculateLineDistance(point, target);
				if (patrol.type == 0) {
					if (nearestDistance == null || nearestDistance > distance) {
						nearestDistance = distance;
						entityCode = patrol.code;
						spotLocation = point;
					}
				}
			}
			if (entityCode != 0) {
				loadRoute();
				loadTraces();
				requestDestination();
			}
		}
	}

	/**
	 * The current zoom is kept. The follow-up scrollBy moves the camera 260 pixels upward, so the
	 * target sits below the screen center.
	 */
	public void moveCameraTo(long latitude, long longitude) {
		double lat = latitude / Math.pow(10, 6);
		double lng = longitude / Math.pow(10, 6);
		float zoom = mapView.getAMap().getCameraPosition().zoom;
		CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom);
		mapView.getAMap().moveCamera(update);
		mapView.getAMap().moveCamera(CameraUpdateFactory.scrollBy(0.0F, -260.0F));
	}

	/**
	 * The window is hidden first in every case. A sign opens task details only for a member of the
	 * patrol that entityCode selects. A label opens its owner's detail when ownerCode is non-zero.
	 * Entity types 1 and 8 open their home and detail screens.
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
		if (marker != null) {
			marker.hideInfoWindow();
			Object object = marker.getObject();
			if (object instanceof PatrolSign) {
				Iterator iterator = patrolSpots.iterator();
				while (iterator.hasNext()) {
					PatrolEntity patrol = (PatrolEntity) iterator.next();
					if (entityCode == patrol.code) {
						if (patrol.joined) {
							PatrolSign patrolSign = (PatrolSign) object;
							CytanixMap data = new CytanixMap();
							data.put(48, patrolSign.code);
							data.put(50, entityCode);
							data.put(2051, patrolSign.issuerCode);
							data.put(669, patrolSign.content);
							data.put(682, patrolSign.startTime);
							data.put(670, patrolSign.endTime);
							data.put(671, patrolSign.detail);
							data.put(-32759, patrolSign.state);
							data.put(178, patrolSign.latitude);
							data.put(177, patrolSign.longitude);
							TaskDetailActivity.start(this, data);
						} else {
							PatrolDialog patrolDialog = new PatrolDialog(this);
							patrolDialog.show(patrol);
						}
						break;
					}
				}
			} else if (object instanceof PatrolLabel) {
				PatrolLabel label = (PatrolLabel) object;
				if (label != null && label.ownerCode != 0) {
					CreditIconHelper.showDetail(label.ownerCode);
				}
			} else if (object instanceof PatrolEntity) {
				PatrolEntity entity = (PatrolEntity) object;
				switch (entity.type) {
				case 1:
					CircleHomeDetailActivity.launch(this, entity.code);
					break;
				case 2:
					ToastUtil.toast("这是地标");
					break;
				case 8:
					Intent intent = new Intent(this, EntityDetailActivity.class);
					intent.putExtra("48", entity.code);
					startActivity(intent);
					break;
				default:
					break;
				}
			}
		}
	}

}
