package udk.android.reader.view.pdf.scrap;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import common.DrawingResult;
import common.GeometryUtil;

import udk.android.reader.pdf.PDF;

/**
 * 하나의 드로잉 스크랩. PDFView에서 마우스 컨트롤을 할 경우, 해당 Scrap에 위치 정보가 저장된다. 이를 Markup 변환할 경우 DrawingResult를 반환한다.
 */
public final class DrawingScrap {
	

	private PDF pdf;

	/**
	 * Guarded by synchronized (points) in every method that touches it.
	 */
	private List<PointF> points;

	private DrawingType type;

	private float minDistance;

	private boolean finished;

	/**
	 * DrawingType을 입력받아 DrawingScrap 생성
	 * 
	 * @param DrawingType DrawingType
	 */
	public DrawingScrap(PDF pdf, DrawingType DrawingType, float minDistance) {

		this.type = DrawingType;
		this.minDistance = minDistance;
		this.pdf = pdf;

		this.points = new ArrayList<PointF>();
	}

	/**
	 * DrawingScrap을 출력
	 * 
	 * @return DrawingResult
	 */
	public final DrawingResult buildScrap() {

		// This call also marks the scrap finished. A RightAngled scrap with fewer than 4 usable
		// points yields null.
		if (!this.adjustRightAngles()) {
			return null;
		}

		int pageNo = this.pdf.getPage();
		float zoom = this.pdf.getZoom();

		ArrayList<PointF> cloneTouchPoints = new ArrayList<PointF>(this.points);

		// 모든 점을 이은 RectF
		RectF allPointsInclosedRect = GeometryUtil.boundingRect(cloneTouchPoints);

		// 사각형을 페이지 좌표로 변환
		double[] rectPoints = this.pdf.pgPts(pageNo, zoom, allPointsInclosedRect);

		// touchPoint를 원본좌표로 변환함.
		ListIterator<PointF> iter = cloneTouchPoints.listIterator();
		while (iter.hasNext()) {
			PointF touchPoint = iter.next();
			// Converts screen coordinates to unzoomed ones; x 300 at zoom 1.5 becomes 200.
			iter.set(new PointF((float) (touchPoint.x / zoom), (float) (touchPoint.y / zoom)));
		}

		DrawingResult result = new DrawingResult(this.pdf, pageNo, rectPoints, cloneTouchPoints);
		return result;
	}

	/**
	 * RightAngled 타입이면 점들을 직각 도형으로 정리한다. 점이 4개보다 적으면 false를 반환한다.
	 */
	private boolean adjustRightAngles() {

		synchronized (this.points) {
			if (this.type == DrawingType.RightAngled) {

				// 처음 두 점 사이의 거리가 minDistance보다 작으면 첫 점을 지워준다.
				if (this.points.size() > 1) {
					if (GeometryUtil.pointDistance(this.points.get(0), this.points.get(1)) < this.minDistance) {
						this.points.remove(0);
					}
				}

				// 사용자가 세점을 찍었을 때, 강제로 좌표점을 만들어 준다.
				// mPoint[1]을 기준으로 x가 같다면, y만 다른 것으로 네번째 좌표 생성
				// mPoint[1]을 기준으로 y가 같다면, x만 다른 것으로 네번째 좌표 생성
				if (this.points.size() == 3) {
					PointF touchPoint3 = null;
					// Completes the rectangle: (0,0),(10,0),(10,10) gets (0,10), and
					// (0,0),(0,10),(10,10) gets (10,0).
					if (this.points.get(1).x == this.points.get(2).x) {
						touchPoint3 = new PointF(this.points.get(0).x, this.points.get(2).y);
					} else {
						touchPoint3 = new PointF(this.points.get(2).x, this.points.get(0).y);
					}
					this.points.add(touchPoint3);
				}

				// 조건에 의해서 삭제한 후 points의 사이즈가 4보다 작다면 사각형이 안되므로 false를 반환한다.
				if (this.points.size() < 4) {
					finished = true;
					return false;
				}

				PointF root = this.points.get(0);
				PointF second = this.points.get(1);
				PointF lastSecond = this.points.get(this.points.size() - 2);
				PointF last = this.points.get(this.points.size() - 1);

				// True when the last point lies farther from root vertically than horizontally.
				// Root is then moved onto last's x, otherwise onto its y, so the closing edge is
				// axis-aligned.
				boolean DLeft = (Math.abs(last.x - root.x) < Math.abs(last.y - root.y));

				// 제일 먼저 그려진 점을 기준으로 세로가 긴지 가로가 긴지 판별
				if (DLeft) {
					root.x = last.x;
				} else {
					root.y = last.y;
				}

				// 앞에서부터 x, y가 모두 다른 점들을 직각으로 맞춰 준다.
				int i;
				// Stops at the first pair already sharing an x or y; later points are left as they
				// are.
				for (i = 0; i < this.points.size() - 1; i++) {
					if (this.points.get(i).x == this.points.get(i + 1).x || this.points.get(i).y == this.points.get(i + 1).y) {
						break;
					}

					if (DLeft) {
						this.points.get(i + 1).x = this.points.get(i).x;
					} else {
						this.points.get(i + 1).y = this.points.get(i).y;
					}
				}

				PointF center = GeometryUtil.cornerPoint(last, lastSecond, root);
				if (root.x == center.x && root.y == center.y) {
					this.points.remove(this.points.size() - 1);
				}

				center = GeometryUtil.cornerPoint(root, second, last);
				if (last.x == center.x && last.y == center.y) {
					this.points.remove(0);
				}
			}

			finished = true;
			return true;
		}
	}

	/**
	 * DrawingScrap에 입력된 좌표를 추가
	 * 
	 * @param point 좌표
	 */
	public final void addPoint(PointF point) {

		synchronized (this.points) {
			if (this.type == DrawingType.RightAngled) {

				float deltaX;
				float deltaY;

				PointF before = null;
				PointF current = null;

				// '/' , '\'로는 그릴 수 없게 설정한다.
				DrawingDirection direction = null;

				// Each new point is snapped onto a horizontal or vertical line from the last
				// point. Continuing in the same direction replaces the last point, so (0,0),(10,0)
				// plus (20,3) becomes (0,0),(20,0).
				if (this.points.size() > 1) {
					before = this.points.get(this.points.size() - 2);
				}

				if (this.points.size() > 0) {
					current = this.points.get(this.points.size() - 1);
				}

				// 추가하려는 직선의 방향을 알기 위해서 사용
				if (current != null && before != null) {
					// Direction of the last segment: equal y means horizontal, anything else
					// vertical.
					if (current.y == before.y) {
						direction = DrawingDirection.Horizontal;
					} else {
						direction = DrawingDirection.Vertical;
					}
				}

				if (current != null) {
					deltaX = Math.abs(point.x - current.x);
					deltaY = Math.abs(point.y - current.y);

					// A move shorter than minDistance on both axes keeps the current segment's
					// direction, so small jitter does not turn the line.
					if (direction != null && deltaX < minDistance && deltaY < minDistance) {
						direction = (direction == DrawingDirection.Horizontal) ? DrawingDirection.Horizontal : DrawingDirection.Vertical;
					} else {
						direction = (Math.abs(deltaX) > Math.abs(deltaY)) ? DrawingDirection.Horizontal : DrawingDirection.Vertical;
					}

					// 선의 방향(direction)이 가로, 세로인지 본다.
					if (direction == DrawingDirection.Horizontal) {
						point.y = current.y;
						if (before != null && current.y == before.y) {
							this.points.remove(this.points.size() - 1);
						}
					} else {
						point.x = current.x;
						if (before != null && current.x == before.x) {
							this.points.remove(this.points.size() - 1);
						}
					}
				}
			}

			this.points.add(point);
		}
	}

	/**
	 * DrawingScrap을 스크린상에 표시할 Path객체로 출력
	 * 
	 * @return Path객체
	 */
	public final Path toPath() {

		Path path = null;

		synchronized (this.points) {
			path = new Path();
			// Fewer than two points give an empty path.
			if (this.points.size() > 1) {

				PointF touchPoint;

				for (int i = 0; i < this.points.size(); ++i) {
					touchPoint = this.points.get(i);

					if (i == 0) {
						path.moveTo(touchPoint.x, touchPoint.y);
					} else {
						path.lineTo(touchPoint.x, touchPoint.y);
					}
				}

				// Once finished, the outline is closed back to the first point.
				if (this.finished) {
					touchPoint = this.points.get(0);
					path.lineTo(touchPoint.x, touchPoint.y);
				}

			}
		}

		return path;
	}

	/**
	 * DrawingScrap의 DrawingType(모양)을 정의, Free(자유곡선), RightAngled(각진선)
	 */
	public enum DrawingType {
		Free, RightAngled
	}

	enum DrawingDirection {
		Horizontal, Vertical
	}
}
