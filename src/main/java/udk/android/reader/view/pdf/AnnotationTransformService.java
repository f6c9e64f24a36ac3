/*
 * Handles touches while an annotation is being moved or resized on screen. A drag updates the
 * annotation's translate or scale fields and marks the view for redraw. Nothing is persisted until
 * the finger lifts. Moves are ignored until the caller sets transforming. On release, the change
 * is saved, or, for a drag quiz in an eDup document, snapped onto a matching choice or reset. The
 * touch handling then ends, transform mode is turned off and a page render starts.
 */
package udk.android.reader.view.pdf;

import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import core.ViewState;
import core.AnnotationService;
import core.QuizChoiceAnnotation;
import core.QuizDragAnnotation;
import core.PageRenderThread;
import core.TouchHandler;
import core.ViewManager;
import core.TouchInfo;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.annotation.Annotation;

/**
 * Annotation을 스크린 상에서 이동, Scaling하기 위한 서비스를 담당하는 클래스.
 */
public final class AnnotationTransformService implements TouchHandler {

	private PDFView pdfView;

	public ViewManager callback;

	private Annotation annotation;

	private Annotation.TransformingType transformingType;

	private RectF bounds;

	private ViewState viewState;

	private TouchInfo pageState;

	public boolean transforming;

	/**
	 * Bounds are captured once at the current zoom, and every scale computed during the drag is
	 * relative to this starting rectangle.
	 */
	public AnnotationTransformService(final PDFView pdfView, final ViewManager callback, final Annotation annot, final Annotation.TransformingType transformingType) {
		super();

		this.pdfView = pdfView;
		this.viewState = pdfView.viewState;
		this.pageState = pdfView.touchInfo;

		this.callback = callback;
		this.annotation = annot;
		this.transformingType = transformingType;
		this.bounds = annot.getBounds(this.viewState.page.getZoom());
	}

	@Override
	public final boolean onTouchDown(final MotionEvent event) {
		return true;
	}

	@Override
	public final boolean onTouchMove(final MotionEvent event) {
		// Moves are swallowed but reported as handled until the caller sets transforming, so the
		// page does not scroll under the annotation.
		if (!this.transforming) {
			return true;
		}

		float left = this.pageState.pageLeft;
		float top = this.pageState.pageTop;

		MotionEvent event_left_part = event;

		// In double-page view on the right-hand page, the event and the page origin are both
		// shifted left by half the page width, so x is measured as if on a single page. A copy of
		// the event is shifted, which leaves the caller's event unchanged.
		if (LibConfiguration.DOUBLE_PAGE_VIEWING) {
			if (!(this.pdfView.pdf.isLeftInDoublePageView())) {
				event_left_part = MotionEvent.obtain(event);
				event_left_part.offsetLocation(0 - (this.viewState.page.getPageWidth() * 0.5f), 0);

				left -= (this.viewState.page.getPageWidth() * 0.5f);
			}
		}

		float x = event_left_part.getX();
		float y = event_left_part.getY();

		// Screen coordinates become PDF page coordinates: with x=300, left=100 and zoom 2,
		// translateX becomes 100.
		if (this.transformingType == Annotation.TransformingType.MOVE) { // 이동

			x -= left;
			y -= top;

			x /= this.viewState.page.getZoom(); // Page : 실제 PDF 좌표값
			y /= this.viewState.page.getZoom(); // Page : 실제 PDF 좌표값

			this.annotation.translateX = x;
			this.annotation.translateY = y;

		} else { // Scaling

			float r = 0;
			float l = 0;
			float t = 0;
			float b = 0;

			ScalingType scalingTypeX = ScalingType.NONE;
			ScalingType scalingTypeY = ScalingType.NONE;

			// Each handle is split into a mode per axis. Types not listed here leave both axes
			// NONE, which resets the scale to 1.
			switch (this.transformingType) {
				case SCALE_LEFT_TOP:
					scalingTypeX = ScalingType.MOVE_SCALE;
					scalingTypeY = ScalingType.MOVE_SCALE;
					break;
				case SCALE_LEFT_MIDDLE:
					scalingTypeX = ScalingType.MOVE_SCALE;
					scalingTypeY = ScalingType.NONE;
					break;
				case SCALE_LEFT_BOTTOM:
					scalingTypeX = ScalingType.MOVE_SCALE;
					scalingTypeY = ScalingType.SCALE_ONLY;
					break;
				case SCALE_CENTER_TOP:
					scalingTypeX = ScalingType.NONE;
					scalingTypeY = ScalingType.MOVE_SCALE;
					break;
				case SCALE_CENTER_BOTTOM:
					scalingTypeX = ScalingType.NONE;
					scalingTypeY = ScalingType.SCALE_ONLY;
					break;
				case SCALE_RIGHT_TOP:
					scalingTypeX = ScalingType.SCALE_ONLY;
					scalingTypeY = ScalingType.MOVE_SCALE;
					break;
				case SCALE_RIGHT_MIDDLE:
					scalingTypeX = ScalingType.SCALE_ONLY;
					scalingTypeY = ScalingType.NONE;
					break;
				case SCALE_RIGHT_BOTTOM:
					scalingTypeX = ScalingType.SCALE_ONLY;
					scalingTypeY = ScalingType.SCALE_ONLY;
					break;
			}

			// The left edge stays fixed and the right edge follows the finger. With
			// bounds.left=50, width 100 and x minus viewOffsetX equal to 250, scaleX becomes 2.
			if (scalingTypeX == ScalingType.SCALE_ONLY) {
				l = this.bounds.left;
				r = (x - this.viewState.viewOffsetX);

				float newWidth = (r - l) / this.bounds.width();
				this.annotation.scaleX = newWidth;
			} else if (scalingTypeX == ScalingType.MOVE_SCALE) {
				r = this.bounds.right;
				l = (x - this.viewState.viewOffsetX);

				// Width 크기 변화가 먼저 계산되고,
				float newWidth = (r - l) / this.bounds.width();
				this.annotation.scaleX = newWidth;

				// Left를 변화된 크기만큼 이동한다.
				float resizedWidth = (this.bounds.width() * newWidth);
				float transformedLeft = ((this.bounds.width() - resizedWidth) / this.viewState.page.getZoom());
				this.annotation.translateX = transformedLeft;
			} else {
				this.annotation.scaleX = 1; // 원래 width 로 되돌린다.
			}

			// The same rules apply vertically: SCALE_ONLY keeps the top fixed, and MOVE_SCALE
			// keeps the bottom fixed and shifts translateY.
			if (scalingTypeY == ScalingType.SCALE_ONLY) {
				t = this.bounds.top; // 위 고정
				b = (y - this.viewState.viewOffsetY);

				float newHeight = (b - t) / this.bounds.height();
				this.annotation.scaleY = newHeight;
			} else if (scalingTypeY == ScalingType.MOVE_SCALE) {
				b = this.bounds.bottom;
				t = (y - this.viewState.viewOffsetY);

				// Height 크기 변화가 먼저 계산되고,
				float newHeight = (b - t) / this.bounds.height();
				this.annotation.scaleY = newHeight;

				// Top을 변화된 크기만큼 이동한다.
				float resizedHeight = (this.bounds.height() * newHeight);
				this.annotation.translateY = ((this.bounds.height() - resizedHeight) / this.viewState.page.getZoom());
			} else {
				this.annotation.scaleY = 1; // 원래 height 로 되돌린다.
			}
		}

		// Only a redraw flag is set here; the drawing happens elsewhere.
		this.viewState.needsRedraw = true;
		return true;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public final boolean onTouchUp(final MotionEvent event) {
		// Saving happens only on release, so intermediate drag states are never stored.
		AnnotationService annotationService = this.pdfView.pdf.getAnnotationService();

		// eDup Exam 인 경우: QuizChoiceAnnotation 정답 오브젝트와 QuizDragAnnotation 오브젝트가 겹칠경우, 자동으로 정답오브젝트 위치로 보정한다.
		if ((this.pdfView.pdf.isEdupdf() && ((this.annotation instanceof QuizDragAnnotation) && (((QuizDragAnnotation) this.annotation).dragQuiz)))) {
			QuizDragAnnotation anno = (QuizDragAnnotation) this.annotation;
			anno.correct = false; // 이번 드롭 기준으로 정답 여부를 다시 판정

			String answer = ((QuizDragAnnotation) anno).answer;
			// The answer counts only when it is non-blank and is not the literal text "null",
			// ignoring case.
			if ((answer != null && answer.trim().length() > 0 && !(answer.equalsIgnoreCase("null")) ? true : false)) {
				int targetPage = ((QuizDragAnnotation) anno).page;

				// 대상 페이지의 사지선다형 오브젝트들을 모두 가져온다.
				List classes = new ArrayList();
				classes.add(QuizChoiceAnnotation.class);
				List<Annotation> annotsOfMultipleChoice = annotationService.getAnnotations(targetPage, null, classes);

				if (annotsOfMultipleChoice != null && annotsOfMultipleChoice.size() > 0) {
					for (Annotation f : annotsOfMultipleChoice) {
						if (f instanceof QuizChoiceAnnotation) {
							if (((QuizChoiceAnnotation) f).choiceQuiz && answer.equals(((QuizChoiceAnnotation) f).value)) {
								// The drag object's centre at zoom 1 is tested against the choice,
								// so both are compared in unzoomed page coordinates.
								RectF r = ((QuizDragAnnotation) this.annotation).getBounds(1);
								if (((QuizChoiceAnnotation) f).contains(1, r.centerX(), r.centerY())) {
									float f_originX = ((QuizChoiceAnnotation) f).choiceOriginX;

									((QuizDragAnnotation) this.annotation).snapOriginX = f_originX; // 자석처럼 좌우 정답 위치로 원점 조정
									this.annotation.translateX = 0.0f;
									this.annotation.translateY = 0.0f;
									this.annotation.scaleX = 1.0f;
									this.annotation.scaleY = 1.0f;
									((QuizDragAnnotation) this.annotation).correct = true; // 정답 여부 설정
								}
							}
						}
					}

				}
			}

			// UnSelect Annotation
			AnnotationService as = this.pdfView.pdf.getAnnotationService();
			// The annotation is deselected before the final transform is decided, whether or not
			// the drop was correct.
			if ((as.selectedAnnotation != null)) {
				as.setSelectedAnnotation((Annotation) null);
			}

			// A wrong or unmatched drop returns the object to its original place and is not saved.
			if (!((QuizDragAnnotation) this.annotation).correct) { // 정답 위치 아니면 원점으로 이동
				this.annotation.translateX = 0.0f;
				this.annotation.translateY = 0.0f;
				this.annotation.scaleX = 1.0f;
				this.annotation.scaleY = 1.0f;
			} else { // 정답 위치 저장
				annotationService.saveAnnotation(this.annotation);
			}

		} else {
			annotationService.saveAnnotation(this.annotation);
		}

		// transforming is cleared before the render, so any late move events are ignored.
		this.transforming = false;
		this.pdfView.setTransformMode(false);

		// 이미 transform이 끝났으므로 화면을 해당 페이지에 맞추어 Rendering한다.
		(new PageRenderThread(this)).start();

		return true;
	}

	/**
	 * Per-axis resize behaviour: NONE keeps the original size, SCALE_ONLY moves the far edge, and
	 * MOVE_SCALE moves the near edge and shifts the translation to match.
	 */
	enum ScalingType {
		NONE,
		SCALE_ONLY,
		MOVE_SCALE
	}

}
