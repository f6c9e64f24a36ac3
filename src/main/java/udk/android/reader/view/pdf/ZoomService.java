/*
 * Turns pinch gestures, double taps and fit requests into a target zoom value and view rectangle
 * for the PDF view, then reports the result to zoom listeners. Zooms are started by zoomTo,
 * zoomInAt, fitZoomAt or setZoomState, which also starts a ZoomAnimator when the service switches
 * into zooming. computeZoomRect returns the rectangle for the current zoomState: a pinch, an eased
 * animation, or a zoom about the view center. The fields zoomRect, zoomTarget and zoomAnimation
 * carry the work between these calls, and finishZoom passes them to listeners before resetting to
 * idle state 0 and unregistering from the view manager.
 */
package udk.android.reader.view.pdf;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import common.ViewState;
import common.ViewSize;
import common.ZoomAnimation;
import common.ZoomListener;
import common.ZoomAnimator;
import common.GeometryUtil;
import common.ErrorLogger;
import common.ViewManager;
import common.TouchInfo;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;

public final class ZoomService {

	private PDFView pdfView;

	public PDF pdf;

	public ViewSize viewSize;

	public ViewState viewState;

	private TouchInfo touchInfo;

	public boolean zooming;

	private ZoomAnimation zoomAnimation;

	/**
	 * Distance between the two fingers at the last pinch update; setZoomState resets it to 0 on
	 * every call.
	 */
	private float zoomDistance;

	/** 임시값. 손가락 떼어서 zoom이 끝나는 순간 해당 값을 넘겨준다. */
	public float zoomTarget;

	/** 임시값. 손가락 떼어서 zoom이 끝나는 순간 해당 값을 넘겨준다. */
	public RectF zoomRect;

	/**
	 * Each listener gets onZoomEnding and then onZoomEnded from finishZoom, in list order.
	 */
	public List<ZoomListener> listeners;

	// 0: idle, 1: two-finger zooming, 2: zooming to zoomTarget around the view center, 3: zoom animation
	private int zoomState;

	ZoomService(PDFView pdfView, PDF pdf, ViewSize viewSize, ViewState viewState, TouchInfo touchInfo) {
		this.pdfView = pdfView;
		this.pdf = pdf;
		this.viewSize = viewSize;
		this.viewState = viewState;
		this.touchInfo = touchInfo;
		this.listeners = new ArrayList<ZoomListener>();
	}

	/**
	 * Set when zooming switches off, and read by computeZoomRect's 500 ms fallback.
	 */
	private long lastZoomTime;

	/**
	 * The rectangle the previous computeZoomRect call returned, which may be null.
	 */
	private RectF lastZoomRect;

	public final RectF computeZoomRect() {

		RectF rectangle = null;

		if (this.zoomState == 1) {

			float newDistance = GeometryUtil.distance(this.touchInfo.x1, this.touchInfo.y1, this.touchInfo.x2, this.touchInfo.y2);
			// Fingers closer than 20 px are ignored, so the previous zoomRect (null before the
			// first valid update) is returned unchanged.
			if (newDistance < 20) {
				rectangle = this.zoomRect;

			} else {
				if (this.zoomDistance <= 0) {
					this.zoomDistance = newDistance;
				}

				this.zoomDistance = newDistance;

				// 여기서 해당 부분까지의 Rect를 이용하여 화면 구성
				RectF viewRectF = this.viewState.getViewRect();

				// 줌처리
				float zoomScale = GeometryUtil.scaleBetween(new RectF(this.touchInfo.startX1, this.touchInfo.startY1, this.touchInfo.startX2, this.touchInfo.startY2),
						new RectF(this.touchInfo.x1, this.touchInfo.y1, this.touchInfo.x2, this.touchInfo.y2));

				// Damps or boosts the raw pinch scale around 1 as 1 + S * (scale - 1); with a raw
				// scale of 1.5 and a sensitivity of 0.5 the result is 1.25.
				zoomScale = zoomScale * LibConfiguration.ZOOM_SENSITIVITY - LibConfiguration.ZOOM_SENSITIVITY + 1;

				float previousZoomValue = this.viewState.pdf.getZoom();
				float currentZoomValue = previousZoomValue * zoomScale;

				// The zoom pivot stays at the midpoint where the fingers first touched, not where
				// they are now.
				PointF zoomCenterPoint = GeometryUtil.midpoint(this.touchInfo.startX1, this.touchInfo.startY1, this.touchInfo.startX2, this.touchInfo.startY2);

				// When MOVE_WHILE_TWO_FINGER_ZOOM is on, the current finger midpoint is passed as
				// the touch point, so the page also pans with the fingers; otherwise the start
				// midpoint is used for both points.
				this.zoomRect = GeometryUtil.zoomRect(viewRectF, // Rect viewRectF,
						zoomCenterPoint, // PointF zoomCenterPoint,

						(LibConfiguration.MOVE_WHILE_TWO_FINGER_ZOOM ? GeometryUtil.midpoint(this.touchInfo.x1, this.touchInfo.y1, this.touchInfo.x2, this.touchInfo.y2) : zoomCenterPoint), // PointF
						// currentTouchPoint,
						zoomScale // float zoomScale
				);

				// Kept so finishZoom can clamp and report the zoom reached when the fingers lift.
				this.zoomTarget = currentZoomValue;
				rectangle = this.zoomRect;
			}

		} else if (this.zoomState == 3) { // zoom animation

			// Remaining distance from each edge of the current rectangle to the animation target.
			float zoomScale_Left = this.zoomAnimation.targetRect.left - this.zoomRect.left;
			float zoomScale_Right = this.zoomAnimation.targetRect.right - this.zoomRect.right;
			float zoomScale_Top = this.zoomAnimation.targetRect.top - this.zoomRect.top;
			float zoomScale_Bottom = this.zoomAnimation.targetRect.bottom - this.zoomRect.bottom;

			// Each call moves every edge this fraction of its remaining distance, so the motion
			// slows near the end; with 0.25 and 100 px left the edge moves 25 px, then 18.75 px.
			// Values outside 0 to 1 become 1, which reaches the target in one step.
			float animationScale = LibConfiguration.ZOOM_EASING;

			if (animationScale < 0 || animationScale > 1)
				animationScale = 1;

			this.zoomRect.left += zoomScale_Left * animationScale;
			this.zoomRect.right += zoomScale_Right * animationScale;
			this.zoomRect.top += zoomScale_Top * animationScale;
			this.zoomRect.bottom += zoomScale_Bottom * animationScale;

			boolean arrivedX = zoomScale_Left < 1 && zoomScale_Right < 1;
			boolean arrivedY = zoomScale_Top < 1 && zoomScale_Bottom < 1;
			if (arrivedX && arrivedY) {
				// On arrival, finishZoom notifies listeners and clears the animation, and this
				// call returns null.
				this.finishZoom();
				rectangle = null;
			} else {
				rectangle = this.zoomRect;
			}

		} else if (this.zoomState == 2) {

			// State 2 rebuilds the rectangle on each call from the current zoom toward zoomTarget,
			// pivoting on the view center; zoomTarget must already hold the wanted zoom.
			PointF zoomCenterPoint = new PointF(this.viewSize.width / 2, this.viewSize.height / 2);

			float zoomScale = (float) this.zoomTarget / this.viewState.pdf.getZoom();
			this.zoomRect = GeometryUtil.zoomRect(this.viewState.getViewRect(), zoomCenterPoint, zoomCenterPoint, zoomScale);

			rectangle = this.zoomRect;
		}

		// When a frame has no rectangle within 500 ms of the last zoom ending, the last rectangle
		// is returned again if PRIDICTION_LAST_ZOOMING_STATE is on.
		if (rectangle == null && LibConfiguration.PRIDICTION_LAST_ZOOMING_STATE && ((System.currentTimeMillis() - this.lastZoomTime) < 500)) {
			rectangle = this.lastZoomRect;
		}

		this.lastZoomRect = rectangle;

		return rectangle;
	}

	public static FittingType detectFittingType(ViewSize viewSize, PDF pdf, int page) {

		// Picks the smaller of the two fit scales so the whole page fits; a 1000x800 view and a
		// 500x800 page give 2.0 and 1.0, so HEIGHTFIT.
		float widthFitScale = (float) viewSize.width / pdf.getPageWidth100(page);
		float heightFitScale = (float) viewSize.height / pdf.getPageHeight100(page);

		if (widthFitScale > heightFitScale) {
			return FittingType.HEIGHTFIT;
		} else {
			return FittingType.WIDTHFIT;
		}
	}

	/**
	 * fitting type 정보를 재 확인함
	 */
	public final FittingType getFittingType(int pageNo) {
		FittingType fittingType = null;
		// 1: width fit, 2: height fit, 3: auto, 4: reverse of auto
		int defaultMethod = (LibConfiguration.DOUBLE_PAGE_VIEWING) ? 3 : LibConfiguration.ZOOM_MIN_DEFAULT_METHOD;

		// An unknown method value leaves fittingType null, and fitZoomAt then starts no zoom.
		switch (defaultMethod) {

			case 1:
				fittingType = FittingType.WIDTHFIT;
				break;

			case 2:
				fittingType = FittingType.HEIGHTFIT;
				break;

			// Double-page viewing always forces the auto method here.
			case 3:
				fittingType = ZoomService.detectFittingType(this.viewSize, this.pdf, pageNo);
				break;

			case 4:
				FittingType orgFittingType = ZoomService.detectFittingType(this.viewSize, this.pdf, pageNo);

				if (orgFittingType == FittingType.WIDTHFIT) {
					fittingType = FittingType.HEIGHTFIT;
				} else {
					fittingType = FittingType.WIDTHFIT;
				}
				break;
		}

		return fittingType;
	}

	public final void zoomInAt(float ptX, float ptY) {

		// A double tap at or above ZOOM_MAX goes back to the fitted zoom instead of zooming
		// further in.
		if (this.viewState.pdf.getZoom() >= LibConfiguration.ZOOM_MAX) {

			fitZoomAt(ptX, ptY);

		} else {

			// With zoom 2.0, a ratio of 1.5 and a maximum of 2.5, the product 3.0 is clamped to
			// 2.5.
			float currentZoomValue = this.viewState.pdf.getZoom() * LibConfiguration.ZOOM_INCREASE_RATIO_WITH_DOUBLETAB;
			if (currentZoomValue > LibConfiguration.ZOOM_MAX)
				currentZoomValue = LibConfiguration.ZOOM_MAX;

			RectF viewRectF = this.viewState.getViewRect();
			boolean zoomToCenterPoint = LibConfiguration.ZOOM_FOCUS_TO_VIEW_CENTER;

			this.zoomTo(
					this.pdf.getZoom(), // float zoomValue,
					viewRectF, // Rect viewRectF,
					currentZoomValue, // float targetZoomValue,
					ptX, ptY,
					zoomToCenterPoint // boolean zoomToCenterPoint
			);
		}
	}

	public final void zoomTo(float zoomValue, RectF viewRectF, float targetZoomValue, float touchX, float touchY, boolean zoomToCenterPoint) {

		try {
			PointF zoomCenterPoint = null;

			if (zoomToCenterPoint)
				zoomCenterPoint = new PointF(this.viewSize.width / 2, this.viewSize.height / 2);
			else
				zoomCenterPoint = new PointF(touchX, touchY);

			// The scale is the ratio of target to current zoom; going from 1.0 to 2.0 doubles the
			// rectangle around the chosen point.
			float zoomScale = (float) targetZoomValue / zoomValue;

			PointF currentTouchPoint = new PointF(touchX, touchY);
			RectF targetViewRectF = GeometryUtil.zoomRect(viewRectF, currentTouchPoint, zoomCenterPoint, zoomScale);

			this.startZoomAnimation(zoomValue, viewRectF, targetZoomValue, targetViewRectF, false);

		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * start zoom animation
	 */
	public final void startZoomAnimation(float startZoom, RectF viewRectF, float targetZoom, RectF targetViewRectF, boolean smooth_scroll) {

		// Registers this service with the view manager; setZoomState removes it again once zooming
		// ends.
		this.pdfView.viewManager.addZoomService(this);

		this.zoomAnimation = new ZoomAnimation();
		this.zoomAnimation.startZoom = (float) startZoom;
		this.zoomAnimation.startRect = viewRectF;
		this.zoomAnimation.center = new PointF(this.viewSize.width / 2, this.viewSize.height / 2);
		this.zoomAnimation.targetZoom = targetZoom;
		this.zoomAnimation.targetRect = targetViewRectF;
		this.zoomAnimation.smoothScroll = smooth_scroll;

		// zoomRect refers to the same RectF object as startRect, so the easing in computeZoomRect
		// moves that object in place.
		this.zoomRect = this.zoomAnimation.startRect;

		float animationWidth = this.zoomAnimation.targetRect.right - this.zoomAnimation.targetRect.left;
		float animationHeight = this.zoomAnimation.targetRect.bottom - this.zoomAnimation.targetRect.top;

		// A target at most 2 px wider than the view is centered; a 1000 px view and an 800 px
		// target give left 100 and right 900. Wider targets are shifted only to close a gap at the
		// left or right edge.
		if (animationWidth <= this.viewSize.width + 2) {
			this.zoomAnimation.targetRect.left = (float) (this.viewSize.width / 2 - (animationWidth / 2));
			this.zoomAnimation.targetRect.right = (float) (this.zoomAnimation.targetRect.left + animationWidth);

		} else if (this.zoomAnimation.targetRect.left > 0) {
			this.zoomAnimation.targetRect.left = 0;
			this.zoomAnimation.targetRect.right = this.zoomAnimation.targetRect.left + animationWidth;

		} else if (this.zoomAnimation.targetRect.right < this.viewSize.width) {
			this.zoomAnimation.targetRect.right = this.viewSize.width;
			this.zoomAnimation.targetRect.left = this.zoomAnimation.targetRect.right - animationWidth;
		}

		// The same rule applied vertically: center short targets, otherwise pull the top up to 0
		// or the bottom down to the view height.
		if (animationHeight <= this.viewSize.height + 2) {
			this.zoomAnimation.targetRect.top = this.viewSize.height / 2 - (animationHeight / 2);
			this.zoomAnimation.targetRect.bottom = this.zoomAnimation.targetRect.top + animationHeight;

		} else if (this.zoomAnimation.targetRect.top > 0) {
			this.zoomAnimation.targetRect.top = 0;
			this.zoomAnimation.targetRect.bottom = this.zoomAnimation.targetRect.top + animationHeight;

		} else if (this.zoomAnimation.targetRect.bottom < this.viewSize.height) {
			this.zoomAnimation.targetRect.bottom = this.viewSize.height;
			this.zoomAnimation.targetRect.top = this.zoomAnimation.targetRect.bottom - animationHeight;
		}

		// Switching to state 3 makes computeZoomRect ease zoomRect toward targetRect.
		this.setZoomState(true, 3);
	}

	public final void setZoomState(boolean zooming, int zoomState) {

		this.zoomDistance = 0;

		// The animator starts only on the switch from idle to zooming, so repeated calls while
		// zooming do not start a second one.
		if (zooming != this.zooming) {
			this.zooming = zooming;
			if (this.zooming)
				new ZoomAnimator(this).start();
			else {
				// Marks the end time used by computeZoomRect's 500 ms fallback.
				this.lastZoomTime = System.currentTimeMillis();
			}

		}

		this.zoomState = zoomState;

		if (!this.zooming) {
			ViewManager viewManager = this.pdfView.viewManager;
			// Removal is synchronized on the view manager's list.
			synchronized (viewManager.zoomServices) {
				viewManager.zoomServices.remove(this);
			}
		}
	}

	public final float calcZoomForFit(int pageNo) {
		// Returned unchanged when the configured method is none of 1 to 4.
		float zoomValue = 0.5F;
		// 1: width fit, 2: height fit, 3: auto, 4: reverse of auto
		int defaultMethod = (LibConfiguration.DOUBLE_PAGE_VIEWING) ? 3 : LibConfiguration.ZOOM_MIN_DEFAULT_METHOD;

		switch (defaultMethod) {
			case 1:
				zoomValue = this.pdf.calcurateZoomForWidthFit(pageNo, this.viewSize.width);
				break;

			case 2:
				zoomValue = this.pdf.calcurateZoomForHeightFit(pageNo, this.viewSize.height);
				break;

			case 3:
				FittingType fittingType = ZoomService.detectFittingType(this.viewSize, this.pdf, pageNo);
				if (fittingType == FittingType.WIDTHFIT) {
					zoomValue = this.pdf.calcurateZoomForWidthFit(pageNo, this.viewSize.width);
				} else {
					zoomValue = this.pdf.calcurateZoomForHeightFit(pageNo, this.viewSize.height);
				}
				break;

			// Method 4 inverts the auto choice, so a page that would be height-fitted is
			// width-fitted and the reverse.
			case 4:
				FittingType orgFittingType = ZoomService.detectFittingType(this.viewSize, this.pdf, pageNo);
				FittingType convFittingType = ZoomService.FittingType.WIDTHFIT;

				if (orgFittingType == FittingType.WIDTHFIT) {
					convFittingType = FittingType.HEIGHTFIT;
				}

				if (convFittingType == FittingType.WIDTHFIT) {
					zoomValue = this.pdf.calcurateZoomForWidthFit(pageNo, this.viewSize.width);

				} else {
					zoomValue = this.pdf.calcurateZoomForHeightFit(pageNo, this.viewSize.height);
				}
				break;
		}

		return zoomValue;
	}

	public enum FittingType {
		WIDTHFIT,
		HEIGHTFIT
	}

	/**
	 * 줌을 끝내고 결과를 리스너들에게 알린다.
	 */
	public final void finishZoom() {

		ZoomAnimation results;

		// Without an animation, the result is built from the current view and the pinch or center
		// zoom values.
		if (this.zoomAnimation == null) {
			if (this.zoomState == 1) {

				boolean clamped = true;

				// A pinch result is clamped to ZOOM_MIN..ZOOM_MAX; only when clamping happens is
				// the rectangle recomputed around the starting finger midpoint, so it matches the
				// clamped zoom.
				if (this.zoomTarget > LibConfiguration.ZOOM_MAX) {
					this.zoomTarget = LibConfiguration.ZOOM_MAX;

				} else if (this.zoomTarget < LibConfiguration.ZOOM_MIN) {
					this.zoomTarget = LibConfiguration.ZOOM_MIN;

				} else {
					// within range: the rect computed while zooming is kept
					clamped = false;
				}

				if (clamped) {
					float zoomScale = (float) this.zoomTarget / this.viewState.pdf.getZoom();

					RectF viewRectF = this.viewState.getViewRect();
					PointF currentTouchPoint = GeometryUtil.midpoint(this.touchInfo.startX1, this.touchInfo.startY1, this.touchInfo.startX2, this.touchInfo.startY2);

					this.zoomRect = GeometryUtil.zoomRect(viewRectF, currentTouchPoint, currentTouchPoint, zoomScale);
				}
			}

			results = new ZoomAnimation();
			results.startZoom = (float) this.viewState.pdf.getZoom();
			results.startRect = this.viewState.getViewRect();
			results.targetZoom = this.zoomTarget;
			results.targetRect = this.zoomRect;

		} else {
			results = this.zoomAnimation;
		}

		Iterator<ZoomListener> iter = this.listeners.iterator();
		while (iter.hasNext()) {
			ZoomListener listener = iter.next();
			// onZoomEnding runs before the state is reset, so listeners still see the service
			// zooming.
			listener.onZoomEnding(results);
		}

		// zoom 설정이 끝나면 변수를 초기화 함.
		setZoomState(false, 0);

		iter = this.listeners.iterator();
		while (iter.hasNext()) {
			ZoomListener listener = iter.next();
			listener.onZoomEnded(results);
		}

		// Cleared last so that the next finishZoom without a new animation builds its results from
		// the current view.
		this.zoomAnimation = null;
	}

	public final void fitZoomAt(float ptX, float ptY) {

		// Uses the page now shown; if the fitting type is null, neither branch runs and no zoom
		// starts.
		FittingType fittingType = this.getFittingType(this.pdf.getPage());

		if (fittingType == FittingType.WIDTHFIT) {

			float zoomValue = this.pdf.calcurateZoomForWidthFit(this.viewSize.width);
			RectF viewRectF = this.viewState.getViewRect();
			boolean zoomToCenterPoint = LibConfiguration.ZOOM_FOCUS_TO_VIEW_CENTER;

			this.zoomTo(
					this.pdf.getZoom(), // float zoomValue,
					viewRectF, // Rect viewRectF,
					zoomValue, // float targetZoomValue,
					ptX, ptY,
					zoomToCenterPoint // boolean zoomToCenterPoint
			);

		} else if (fittingType == FittingType.HEIGHTFIT) {

			float zoomValue = this.pdf.calcurateZoomForHeightFit(this.viewSize.height);
			RectF viewRectF = this.viewState.getViewRect();
			boolean zoomToCenterPoint = LibConfiguration.ZOOM_FOCUS_TO_VIEW_CENTER;

			this.zoomTo(
					this.pdf.getZoom(), // float zoomValue,
					viewRectF, // Rect viewRectF,
					zoomValue, // float targetZoomValue,
					ptX, ptY,
					zoomToCenterPoint // boolean zoomToCenterPoint
			);
		}
	}

}
