/*
 * Hosts a map view with a hidden panel of buttons that exercise the map: switching map types and
 * layers, user-location modes, rotation, zoom, resolution, and adding random markers, images,
 * circles, polygons, polylines and labels. Three inner layer classes keep markers, images and
 * labels in lists that the map's layer base classes read by index, and onCreate adds all three to
 * the map's overlay list with this activity as their event listener. Search buttons open option
 * dialogs built by createOptionDialog, and onActivityResult turns the returned request and result
 * codes into a Runnable handler that it runs on a new thread. Touching a marker puts a balloon
 * overlay above it, and touching that balloon removes it and starts the camera capture intent.
 */
package test.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.selrilia.sbanking.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import ktmap.android.map.Bounds;
import ktmap.android.map.Coord;
import ktmap.android.map.KMap;

import common.AddrToNaddrResult;
import common.CancelDialogListener;
import common.Circle;
import common.ConsonantAddrResult;
import common.ConsonantLineResult;
import common.ConsonantNearResult;
import common.ConsonantPolyResult;
import common.ConsonantRadiusResult;
import common.ConsonantRecResult;
import common.ConsonantResult;
import common.ConsonantSearchDialogListener;
import common.CoordDialogListener;
import common.DataClient;
import common.DetailPoiResult;
import common.GeocodeByStepResult;
import common.GeocodeDialogListener;
import common.GeocodeResult;
import common.ImageLayerBase;
import common.ImageOverlay;
import common.KakaoSendResult;
import common.Label;
import common.LabelLayerBase;
import common.MainHandler;
import common.MapEventListener;
import common.Marker;
import common.MarkerLayerBase;
import common.NameAddrResult;
import common.NameLineResult;
import common.NameNearResult;
import common.NamePolyResult;
import common.NameRadiusResult;
import common.NameRecResult;
import common.NameResult;
import common.NameSearchDialogListener;
import common.Overlay;
import common.OverlayEventListener;
import common.PolygonOverlay;
import common.PolylineOverlay;
import common.Projection;
import common.ReverseGeocodeResult;
import common.RouteDialogListener;
import common.RouteSearchResult;
import common.SensorHandler;
import common.ThemeAddrResult;
import common.ThemeCodeListResult;
import common.ThemeLineResult;
import common.ThemeNearResult;
import common.ThemePolyResult;
import common.ThemeRadiusResult;
import common.ThemeRecResult;
import common.ThemeResult;
import common.ThemeSearchDialogListener;
import common.TelnoAddrResult;
import common.TelnoNearResult;
import common.TelnoPolyResult;
import common.TelnoRadiusResult;
import common.TelnoRecResult;
import common.TelnoResult;
import common.TelnoSearchDialogListener;
import common.ScreenPoint;

/**
 * Serves as the click listener for every panel button, as the map's event listener, and as the
 * overlay event listener for each layer and shape it creates.
 */
public class DemoActivity extends Activity implements View.OnClickListener, MapEventListener, OverlayEventListener
{
/// 배경 이미지
Drawable pressedMiddleBackground;
/**
 * Bottom, middle, middle-x and box-03 drawables are loaded in onCreate alongside the two that the
 * user-location marker uses.
 */
Drawable bottomBackground;
Drawable middleBackground;
Drawable middleXBackground;
Drawable contentBox03Background;

/**
 * Map view looked up in onCreate. Most handlers here read it without a null check, so they may
 * only run after onCreate.
 */
public KMap map;
/**
 * Passed together with contentBox02Background as the two drawables of the user-location marker
 * that onClick builds.
 */
Drawable alertListBackground;
/**
 * Button panel inflated in onCreate. It starts hidden, the options menu toggles it, and onClick
 * hides it again after every click.
 */
View listPanel;
    /**
     * Points at the same list as map.overlays. The reset case reassigns both so that later shape
     * adds still reach the map.
     */
    List overlays;
    Drawable contentBox02Background;
    ImageLayer imageLayer = new ImageLayer();
    /**
     * Running rotation in degrees that is passed whole to setAngle. It has no bounds, so it can go
     * past 360 or below 0; for example, two clicks up and one down give 15.
     */
    int angle = 0;
    LabelLayer labelLayer = new LabelLayer();
    /**
     * Shared source for random screen points, colours, sizes and point counts.
     */
    Random random = new Random();
    public MarkerLayer markerLayer = new MarkerLayer();
    public Handler handler = new MainHandler(this);
    /**
     * Handed to DataClient in onCreate.
     */
    String apiKey = "YOUR_API_KEY";
    /**
     * Serves markers to the layer base class by index. The list is public because onCreate and
     * onClick add to it directly, and the reset case replaces it with a new list.
     */
    public final class MarkerLayer extends MarkerLayerBase
    {
        public ArrayList<Marker> markers = new ArrayList<Marker>();
        
        MarkerLayer()
        {
        }
        
        @Override
        protected final Marker getMarker( int index )
        {
            if( index >= markers.size() )
                return null;
            
            return markers.get( index );
        }

        @Override
        protected final int size()
        {
            return markers.size();
        }
    };

    /**
     * Serves image overlays by index in the same way as MarkerLayer. onClick adds to images, and
     * the reset case replaces the list.
     */
    final class ImageLayer extends ImageLayerBase
    {
        ArrayList<ImageOverlay> images = new ArrayList<ImageOverlay>();

        @Override
        protected final ImageOverlay getImage( int index )
        {
            if( index >= images.size() )
                return null;

            return images.get( index );
        }

        @Override
        protected final int size()
        {
            return images.size();
        }
    }
    
    /**
     * Serves labels by index in the same way as the other two layers. Labels are only added from
     * onClick.
     */
    final class LabelLayer extends LabelLayerBase
    {
        ArrayList<Label> labels = new ArrayList<Label>();

        @Override
        protected final Label getLabel( int index )
        {
            if( index >= labels.size() )
                return null;

            return labels.get( index );
        }

        @Override
        protected final int size()
        {
            return labels.size();
        }
    }
    
           
    
    /**
     * Sets up the views, wires every panel button to onClick, adds the three layers to the map's
     * overlay list, and seeds two markers. The layers can only be added after map is found,
     * because overlays is taken from map.overlays.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Full-size parameters for the panel, so that when it is shown it lies over the whole
        // content view.
        RelativeLayout.LayoutParams parsms = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT );
        setContentView( R.layout.acc_freq_alert_list );

        map = (KMap)findViewById( R.string.account_잔액보기 );
        map.setZoomLevel( 10 );
        // Sends map touch, zoom, bounds and initialization events to this activity's
        // MapEventListener methods.
        map.mapEventListener = this;
        map.setMapCenter( new Coord( 957097.7f, 1943966.0f) );
        
        // Inflated with no parent and then added on top of the content view. It stays GONE until
        // the options menu shows it.
        listPanel = getLayoutInflater().inflate( R.layout.acc_freq_adapter, null );
        listPanel.setVisibility( View.GONE );
        addContentView( listPanel, parsms );
        
        // Each button is looked up by an id, and onClick switches on those same ids. If a button
        // is missing from the panel layout, findViewById returns null and the following
        // setOnClickListener throws.
        Button button = null;
      button = (Button)listPanel.findViewById( R.string.com_facebook_image_download_unknown_error );
      button.setOnClickListener( this );
      
      
      button = (Button)listPanel.findViewById( R.string.com_facebook_loginview_cancel_action );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.com_facebook_loading );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.com_facebook_internet_permission_error_title );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.com_facebook_internet_permission_error_message );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.com_facebook_tooltip_default );
      button.setOnClickListener( this );
      
      // This id comes from a different R class. The matching case in onClick uses the same class,
      // so the ids agree.
      button = (Button)listPanel.findViewById( com.facebook.R.string.com_facebook_send_button_text );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_계좌조회 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_예금신탁 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_ISA );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_펀드 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_대출 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_외환 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_골드 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_전체계좌 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_휴면계좌 );
      button.setOnClickListener( this );

      button = (Button)listPanel.findViewById( R.string.account_리워드비율조회 );
      button.setOnClickListener( this );

      button = (Button)listPanel.findViewById( R.string.account_예금신탁_상세조회 );
      button.setOnClickListener( this );

      button = (Button)listPanel.findViewById( R.string.account_예금신탁_출금 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_예금신탁_이체 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_예금신탁_이체결과조회 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_예금신탁_환매예약 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_예금신탁_원 );
      button.setOnClickListener( this );

      button = (Button)listPanel.findViewById( R.string.account_예금신탁총잔액 );
      button.setOnClickListener( this );

      button = (Button)listPanel.findViewById( R.string.account_예금신탁휴면계좌안내 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_계좌순서변경 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_우대통장전환 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_해지예상조회 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_filter_전체 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_filter_입금 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_filter_출금 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_상품설명보기 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_카카오톡전송 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_계좌번호복사 );
      button.setOnClickListener( this );
      
      button = (Button)listPanel.findViewById( R.string.account_예금별명관리 );
      button.setOnClickListener( this );
      
      // Loaded once here and kept in fields. Only alertListBackground and contentBox02Background
      // are used later, by the user-location toggle in onClick.
      pressedMiddleBackground = this.getBaseContext().getResources().getDrawable( R.drawable.account_bg_contentbox_middle_press );
      middleBackground = this.getBaseContext().getResources().getDrawable( R.drawable.account_bg_contentbox_middle );
      bottomBackground = this.getBaseContext().getResources().getDrawable( R.drawable.account_bg_contentbox_bottom );
      alertListBackground = this.getBaseContext().getResources().getDrawable( R.drawable.account_alert_list_bg_x );
      contentBox02Background = this.getBaseContext().getResources().getDrawable( R.drawable.account_bg_contentbox_02 );
      middleXBackground = this.getBaseContext().getResources().getDrawable( R.drawable.account_bg_contentbox_middle_x );
      contentBox03Background = this.getBaseContext().getResources().getDrawable( R.drawable.account_bg_contentbox_03 );
      
      
      
      
      // overlays is the same list object as map.overlays. Adding to either adds to both until the reset
      // case replaces map.overlays.
      overlays = map.overlays;
      
      // Each layer is told to report its events to this activity's OverlayEventListener methods
      // before it is added to the map.
      markerLayer.setEnableBalloon( false );
      markerLayer.dispatchOverlayEvent( this );
      
      imageLayer.visible = true;
      imageLayer.dispatchOverlayEvent( this );
      
      labelLayer.dispatchOverlayEvent( this );
      
      // The lists end up in the order markers, images, labels. The reset case in onClick adds them
      // again in the same order.
      overlays.add( markerLayer );    
      overlays.add( imageLayer );    
      overlays.add( labelLayer );
      
      // Two fixed seed markers, titled "1" and "2", put in the marker list directly.
      Marker m1 = new Marker( new Coord( 961381.0f, 1945605.0f ) );
      m1.setTitle( "1" );
      Marker m2 = new Marker( new Coord( 960138.0f, 1945129.0f ) );
      m2.setTitle( "2" );
      markerLayer.markers.add( m1 );
      markerLayer.markers.add( m2 );
      
      dataClient = new DataClient(  apiKey );
      map.getMaxZoomLevel();
      
      
      
      // Logs memory in use, in MiB: allocated native heap plus Java heap in use (total minus
      // free), divided by 1024 twice. For example, 20971520 native bytes plus 10485760 Java bytes
      // give 30.0. The system root directory is logged after it.
      Log.i( "LTG", "current size 1:" +  (float)(Debug.getNativeHeapAllocatedSize() + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()))/1024.0/1024.0 + "/ " + Environment.getRootDirectory() );
      // Uses the same value as one of the three resolution buttons in onClick, which set 1000,
      // 1001 or 1002.
      map.setMapResolution( 1002 );
      
      if( map.userLocation != null ){
          new Coord( map.userLocation.x, map.userLocation.y );
      }
      
      
        
    }
    
    /**
     * Built during field initialization, which runs before onCreate. So when this activity is
     * passed to SensorHandler, map and the other view fields are still null.
     */
    SensorEventListener sensorListener = new SensorHandler( this );
    
    @Override
    protected void onResume() {
        super.onResume();
    }        

    /**
     * Acts as a toggle for the button panel instead of a menu. Each call flips listPanel between
     * shown and gone, and returning false means no options menu is displayed.
     */
    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        super.onCreateOptionsMenu( menu );

        if( listPanel.isShown() ){
            listPanel.setVisibility( View.GONE );
        }else{
            listPanel.setVisibility( View.VISIBLE );
        }
      
      
        return false;
    }
    
    DataClient dataClient = null;
    
    public HashMap< String, String > params = null;
    
    /**
     * Branches on the clicked view's id, and each case changes the map or its overlays. After any
     * case, and also for an id that no case matches, the panel is hidden.
     */
    @Override
    public void onClick(View view) {
        switch( view.getId() ){
        case R.string.com_facebook_loginview_cancel_action:
            {
                // Treats mapType 0 as the road map and any other value as satellite. This button
                // switches back to road, or, when the map is already on road, shows the road map's
                // maximum zoom.
                boolean isSatallite = map.mapType == 0 ? false : true;
                if( isSatallite )
                {
                    map.setSatellite( false );
                } 
                else
                {
                    Toast.makeText( this, "roadMap maxZoomLevel :" + map.getMaxZoomLevel(), Toast.LENGTH_SHORT ).show();
                }
            }
            break;
            
        case R.string.com_facebook_loading:
            {
                // Mirrors the road button: on road it switches to satellite, and on satellite it
                // only shows the maximum zoom.
                boolean isSatallite = map.mapType == 0 ? false : true;
                if( isSatallite )
                {
                    Toast.makeText( this, "satelliteMap maxZoomLevel :" + map.getMaxZoomLevel(), Toast.LENGTH_SHORT ).show();
                } 
                else
                {
                    map.setSatellite( true );
                }
            }
            break;
            
        case R.string.com_facebook_internet_permission_error_title:
            // Hybrid is taken as on when mapType is 2, and the nested ternary passes its negation.
            // So hybrid is switched off from type 2 and on from any other type.
            map.setHybrid( ( map.mapType == 2 ? true : false ) ? false : true );
            break;
        case R.string.com_facebook_internet_permission_error_message:
            // Traffic and cadastral are plain toggles of the map's own flags.
            map.setTraffic( map.traffic ? false : true );
            break;
        case R.string.com_facebook_tooltip_default:
            map.reset();
            break;
        case R.string.com_facebook_image_download_unknown_error:
            map.setCadastral( map.cadastral ? false : true );
            break;
        case com.facebook.R.string.com_facebook_send_button_text:
            
            // Toggles the user-location marker. A present marker is removed, the reference is
            // nulled and the map is redrawn. Otherwise a new one is built as an inner object of
            // map, using the two drawables and map.userLocationOption.
            boolean isVisible = map.userLocationMarker == null ? false : true;
            if( isVisible )
            {
                map.userLocationMarker.remove();
                map.userLocationMarker = null;
                map.invalidate();
            }
            else
            {
                if( map.userLocationMarker != null )
                {
                    map.userLocationMarker.remove();
                    map.userLocationMarker = null;
                }
                map.userLocationMarker = map.new UserLocationMarker( alertListBackground, contentBox02Background, map.userLocationOption );
                map.invalidate();
            }
            break;
        case R.string.account_계좌조회:
        {
            // A missing marker counts as type null. Any type other than compass trace switches to
            // compass trace, and compass trace drops back to base, so repeated clicks alternate
            // between the two.
            if( ( map.userLocationMarker == null ? null : map.userLocationMarker.type ) != KMap.UserLocationType.TYPE_COMPASS_TRACE ){
                
                map.setUserLocation( KMap.UserLocationType.TYPE_COMPASS_TRACE );
            }else if( ( map.userLocationMarker == null ? null : map.userLocationMarker.type ) == KMap.UserLocationType.TYPE_COMPASS_TRACE ){
                map.setUserLocation( KMap.UserLocationType.TYPE_BASE );
            }
        }
        
            break;
            
            
        case R.string.account_예금신탁:
            // Always selects north-up trace, whatever mode is current.
            map.setUserLocation( KMap.UserLocationType.TYPE_NORTH_UP_TRACE );
            break;
            
        case R.string.account_대출: map.setMapResolution( 1002 ); break;
        case R.string.account_외환: map.setMapResolution( 1001 ); break;
        case R.string.account_골드: map.setMapResolution( 1000 ); break;
            
        case R.string.account_전체계좌:
            // Rotates by 15 degrees per click. The opposite button subtracts the same step, so the
            // two buttons cancel each other out.
            angle += 15;
            map.setAngle( angle );
            break;
        case R.string.account_휴면계좌:
            angle -= 15;
            map.setAngle( angle );
            break;
            
        case R.string.account_리워드비율조회:
            map.zoomBy( 2.0f );
            break;
        case R.string.account_예금신탁_상세조회:
            map.zoomBy( -1.0f );
            break;
            
        case R.string.account_예금신탁_출금:
        {
            // Adds 500 markers, each at a random point on the current screen converted to map
            // coordinates. The map is redrawn once after the loop instead of once per marker.
            for( int i = 0; i < 500; i++ )
            {
                createRandomCoords( 1 );
                Marker marker = new Marker( createRandomCoords( 1 )[0] );
                markerLayer.markers.add( marker );
            }
            map.invalidate();
        }
            break;
            
        case R.string.account_예금신탁_이체:
            {
                // The image is placed at one random on-screen point and uses a content-box
                // drawable as its icon.
                ImageOverlay image = new ImageOverlay( createRandomCoords( 1 )[0], this.getResources().getDrawable( R.drawable.account_bg_contentbox ) );
                image.name = "testIcon";
                // The side length is (int)(Math.random()*50) + 50, so it runs from 50 to 99
                // pixels; a random value of 0.7 gives 35 + 50 = 85.
                int size = (int)(Math.random() * 50) + 50;
                ScreenPoint imgSize = new ScreenPoint( size, size );
                // render the icon into a bitmap of the given size, anchored at its bottom centre
                if( image.icon != null )
                {
                    // The bitmap is rendered only when the overlay has an icon. Otherwise the
                    // image is added with whatever bitmap and anchor the ImageOverlay constructor
                    // left.
                    int width = imgSize.x.intValue();
                    int height = imgSize.y.intValue();
                    if( image.bitmap != null )
                    {
                        image.bitmap = null;
                    }
                    image.bitmap = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
                    Canvas canvas = new Canvas( image.bitmap );
                    image.icon.setBounds( 0, 0, width, height );
                    image.icon.draw( canvas );
                    // Integer division: for a side of 85 the anchor is (42, 85), the middle of the
                    // bottom edge.
                    image.anchorX = width / 2;
                    image.anchorY = height;
                }
                imageLayer.images.add( image );
            }
            map.invalidate();
            break;
            
        case R.string.account_예금신탁_이체결과조회:
        {
            // Colour components come from nextInt(255), so each is 0 to 254. The third value is 0
            // to 29999 divided by map.zoomLevel + 1; for example, 24000 with map.zoomLevel at 3 gives 6000. The +1
            // keeps the divisor nonzero when map.zoomLevel is 0.
            Circle circle1 = new Circle( createRandomCoords( 1 )[0], Color.rgb(random.nextInt( 255 ), random.nextInt( 255 ), random.nextInt( 255 ) ), random.nextInt( 30000 ) / ( map.zoomLevel + 1 ) );

            // A stroke width of 100 and a fill colour are set after construction, and the fill is
            // chosen independently of the constructor's colour.
            circle1.setStrokeWidth( 100 );
            circle1.setFillColor( Color.rgb(random.nextInt( 255 ), random.nextInt( 255 ), random.nextInt( 255 ) ) );

            Log.i("LTG", "circle!!!" );
            
            // Added straight to the map's list rather than to a layer, so only the reset case
            // removes it.
            overlays.add( circle1 );
            circle1.dispatchOverlayEvent( this );
            map.invalidate();
        }
            break;

        case R.string.account_예금신탁_환매예약:
        {
            // The points come from type 0, so there are 3 to 1002 of them clustered around one
            // random screen origin. Two random colours are used, and the last argument is 1 to 3.
            PolygonOverlay polygon = new PolygonOverlay( createRandomCoords( 0 ), Color.rgb(random.nextInt( 255 ), random.nextInt( 255 ), random.nextInt( 255 ) ), Color.rgb(random.nextInt( 255 ), random.nextInt( 255 ), random.nextInt( 255 ) ), random.nextInt( 3 ) + 1 );
            polygon.dispatchOverlayEvent( this );
            overlays.add( polygon );
            map.invalidate();
        }
            break;
            
        case R.string.account_예금신탁_원:
        {
            // Uses the same clustered points as the polygon. The second argument, nextInt(5) + 5,
            // ranges from 5 to 9.
            PolylineOverlay polyline = new PolylineOverlay( createRandomCoords( 0 ), random.nextInt( 5 ) + 5, Color.rgb(random.nextInt( 255 ), random.nextInt( 255 ), random.nextInt( 255 ) ) );
            polyline.dispatchOverlayEvent( this );
            overlays.add( polyline );
            map.invalidate();
        }
            break;

        case R.string.account_예금신탁총잔액:
        {
            // Placed at the user's location. When map.userLocation is null, the label gets a null
            // coordinate.
            Label label = new Label( "TEST Label", map.userLocation == null ? null : new Coord( map.userLocation.x, map.userLocation.y ), Color.rgb(random.nextInt( 255 ), random.nextInt( 255 ), random.nextInt( 255 ) ) );
            labelLayer.labels.add( label );
            map.invalidate();
        }
            break;
            
        /// 모든 오버레이 초기화
        case R.string.account_예금신탁휴면계좌안내:
        {
            // Gives the map a fresh overlay list and empties any route layer's items. Circles,
            // polygons, polylines and any balloon are dropped along with the old list.
            map.overlays = new ArrayList();
            if( map.routeLayer != null ){
                map.routeLayer.items = new Vector<>();
            }
            map.invalidate();
            // Points overlays at the new list. Without this, later shape adds would go to the
            // discarded list and never be drawn.
            overlays = map.overlays;
            
            // The three layers are emptied and added to the new list again, so markers, images and
            // labels can still be added after a reset.
            markerLayer.markers.clear();
            markerLayer.markers = new ArrayList<Marker>();
            
            imageLayer.images.clear();
            imageLayer.images = new ArrayList<ImageOverlay>();
            
            labelLayer.labels.clear();
            labelLayer.labels = new ArrayList<Label>();
            
            overlays.add( markerLayer );
            overlays.add( imageLayer );
            overlays.add( labelLayer );
        }
            break;
            
        case R.string.account_filter_전체:
            // Each of these buttons opens the option dialog for one code. onActivityResult
            // switches on the same values: 100, 200, 300, 400, 500, 601 and 602.
            createOptionDialog( 100 ).show();
            break;
            
        case R.string.account_filter_입금:
            createOptionDialog( 200 ).show();
            break;

        case R.string.account_filter_출금:
            createOptionDialog( 300 ).show();
            break;
            
        case R.string.account_상품설명보기:
            createOptionDialog( 400 ).show();
            break;
            
        case R.string.account_계좌번호복사:
            createOptionDialog( 500 ).show();
            break;
            
        case R.string.account_카카오톡전송:
            createOptionDialog( 601 ).show();
            break;
            
        case R.string.account_예금별명관리:
            createOptionDialog( 602 ).show();
            break;
            
        case R.string.account_계좌순서변경:
            // Distance and size UI modes each switch on from their own button. The third button
            // switches both off together.
            map.setDistanceUIMode( true );
            break;
            
        case R.string.account_우대통장전환:
            map.setSizeUIMode( true );            
            break;
            
        case R.string.account_해지예상조회:
            map.setDistanceUIMode( false );
            map.setSizeUIMode( false );            
            break;

        }
        
        // Runs after every click, so any panel action closes the panel.
        listPanel.setVisibility( View.GONE );
    }
    
    /**
     * Picks a Runnable first by requestCode and then by resultCode, passing this activity and the
     * returned intent, and runs it on a new thread. For example, request 300 with result 308
     * builds ThemeCodeListResult, the only handler that does not take the intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        Log.i( "LTG", "requestCode:" + requestCode + "/ resultCode:" + resultCode );
        
        Runnable r = null;
        
        // Requests 601 and 602 ignore resultCode, so any result builds their handler. An unmatched
        // pair of codes leaves r null, and a Thread whose target is null does nothing when
        // started.
        switch( requestCode )
        {
            case 100:
                switch( resultCode )
                {
                    case 101: r = new NameRecResult( this, data ); break;
                    case 102: r = new NamePolyResult( this, data ); break;
                    case 103: r = new NameAddrResult( this, data ); break;
                    case 104: r = new NameRadiusResult( this, data ); break;
                    case 105: r = new NameNearResult( this, data ); break;
                    case 106: r = new NameLineResult( this, data ); break;
                    case 107: r = new NameResult( this, data ); break;
                    case 108: r = new DetailPoiResult( this, data ); break;
                }
                break;
            case 200:
                switch( resultCode )
                {
                    case 201: r = new ConsonantRecResult( this, data ); break;
                    case 202: r = new ConsonantPolyResult( this, data ); break;
                    case 203: r = new ConsonantAddrResult( this, data ); break;
                    case 204: r = new ConsonantRadiusResult( this, data ); break;
                    case 205: r = new ConsonantNearResult( this, data ); break;
                    case 206: r = new ConsonantLineResult( this, data ); break;
                    case 207: r = new ConsonantResult( this, data ); break;
                }
                break;
            case 300:
                switch( resultCode )
                {
                    case 301: r = new ThemeRecResult( this, data ); break;
                    case 302: r = new ThemePolyResult( this, data ); break;
                    case 303: r = new ThemeAddrResult( this, data ); break;
                    case 304: r = new ThemeRadiusResult( this, data ); break;
                    case 305: r = new ThemeNearResult( this, data ); break;
                    case 306: r = new ThemeLineResult( this, data ); break;
                    case 307: r = new ThemeResult( this, data ); break;
                    case 308: r = new ThemeCodeListResult( this ); break;
                }
                break;
            case 400:
                switch( resultCode )
                {
                    case 401: r = new TelnoRecResult( this, data ); break;
                    case 402: r = new TelnoPolyResult( this, data ); break;
                    case 403: r = new TelnoAddrResult( this, data ); break;
                    case 404: r = new TelnoRadiusResult( this, data ); break;
                    case 405: r = new TelnoNearResult( this, data ); break;
                    case 406: r = new TelnoResult( this, data ); break;
                }
                break;
            case 500:
                switch( resultCode )
                {
                    case 501: r = new GeocodeResult( this, data ); break;
                    case 502: r = new ReverseGeocodeResult( this, data ); break;
                    case 503: r = new AddrToNaddrResult( this, data ); break;
                    case 504: r = new GeocodeByStepResult( this, data ); break;
                }
                break;
            case 601:
                {
                    r = new KakaoSendResult( this, data );
                }
                break;
            case 602:
            {
                r = new RouteSearchResult( this, data );
            }
            break;
        }
        
        new Thread( r ).start();
        
        super.onActivityResult( requestCode, resultCode, data );
    }
    
    /**
     * Builds a dialog without showing it; the caller calls show. Most codes get a scrolling radio
     * group with an OK listener that receives this activity, the group and the code. An unknown
     * code gives a dialog that has only the Cancel button.
     */
    private AlertDialog createOptionDialog( int resultCode )
    {
        RadioGroup group = new RadioGroup( this );
        
        RadioButton button;
        AlertDialog dialog = new AlertDialog.Builder( this ).create();
        
        switch( resultCode )
        {
            case 100:
                // Radio ids are the code plus 1 to 8, which are the same values onActivityResult
                // expects as result codes for request 100. The other code groups follow the same
                // pattern.
                button = new RadioButton( this ); button.setId( 101 ); button.setText( "QUERY_REC_BY_NAME" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 102 ); button.setText( "QUERY_POLY_BY_NAME" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 103 ); button.setText( "QUERY_ADDR_BY_NAME" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 104 ); button.setText( "QUERY_RADIUS_BY_NAME" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 105 ); button.setText( "QUERY_NEAR_BY_NAME" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 106 ); button.setText( "QUERY_LINE_BY_NAME" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 107 ); button.setText( "QUERY_BY_NAME" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 108 ); button.setText( "QUERY_DETAIL_POI" ); group.addView( button );
                
                ScrollView scrollView = new ScrollView( this );
                scrollView.addView( group );
                dialog.setView( scrollView );
                // Each search type gets its own listener class. The shared group and the code are
                // handed to it so it can read the checked button.
                dialog.setButton( "OK", new NameSearchDialogListener( this, group, resultCode ) );
                break;
                
            case 200:
                button = new RadioButton( this );
                button.setId( 201 ); button.setText( "QUERY_REC_BY_CONSONANT" ); group.addView( button );
                button = new RadioButton( this );
                button.setId( 202 ); button.setText( "QUERY_POLY_BY_CONSONANT" ); group.addView( button );
                button = new RadioButton( this );
                button.setId( 203 ); button.setText( "QUERY_ADDR_BY_CONSONANT" ); group.addView( button );
                button = new RadioButton( this );
                button.setId( 204 ); button.setText( "QUERY_RADIUS_BY_CONSONANT" ); group.addView( button );
                button = new RadioButton( this );
                button.setId( 205 ); button.setText( "QUERY_NEAR_BY_CONSONANT" ); group.addView( button );
                button = new RadioButton( this );
                button.setId( 206 ); button.setText( "QUERY_LINE_BY_CONSONANT" ); group.addView( button );
                button = new RadioButton( this );
                button.setId( 207 ); button.setText( "QUERY_BY_CONSONANT" ); group.addView( button );
                
                ScrollView scrollView1 = new ScrollView( this );
                scrollView1.addView( group );
                dialog.setView( scrollView1 );
                dialog.setButton( "OK", new ConsonantSearchDialogListener( this, group, resultCode ) );
                
                break;
                
            case 300:
                button = new RadioButton( this ); button.setId( 301 ); button.setText( "QUERY_REC_BY_THEME" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 302 ); button.setText( "QUERY_POLY_BY_THEME" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 303 ); button.setText( "QUERY_ADDR_BY_THEME" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 304 ); button.setText( "QUERY_RADIUS_BY_THEME" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 305 ); button.setText( "QUERY_NEAR_BY_THEME" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 306 ); button.setText( "QUERY_LINE_BY_THEME" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 307 ); button.setText( "QUERY_BY_THEME" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 308 ); button.setText( "QUERY_THEME_CODE_LIST" ); group.addView( button );
                
                ScrollView scrollView2 = new ScrollView( this );
                scrollView2.addView( group );
                dialog.setView( scrollView2 );
                dialog.setButton( "OK", new ThemeSearchDialogListener( this, group, resultCode ) );
                
                break;
                
            case 400:
                button = new RadioButton( this ); button.setId( 401 ); button.setText( "QUERY_REC_BY_TELNO" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 402 ); button.setText( "QUERY_POLY_BY_TELNO" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 403 ); button.setText( "QUERY_ADDR_BY_TELNO" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 404 ); button.setText( "QUERY_RADIUS_BY_TELNO" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 405 ); button.setText( "QUERY_NEAR_BY_TELNO" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 406 ); button.setText( "QUERY_BY_TELNO" ); group.addView( button );
                
                ScrollView scrollView3 = new ScrollView( this );
                scrollView3.addView( group );
                
                dialog.setView( scrollView3 );
                dialog.setButton( "OK", new TelnoSearchDialogListener( this, group, resultCode ) );
                
                break;
                
            case 500:
                button = new RadioButton( this ); button.setId( 501 ); button.setText( "GEOCODE" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 502 ); button.setText( "RGEOCODE" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 503 ); button.setText( "ADDR_TO_NADDR" ); group.addView( button );
                button = new RadioButton( this ); button.setId( 504 ); button.setText( "GEOCODE_BY_STEP" ); group.addView( button );
                
                ScrollView scrollView4 = new ScrollView( this );
                scrollView4.addView( group );

                dialog.setView( scrollView4 );
                dialog.setButton( "OK", new GeocodeDialogListener( this, group, resultCode ) );
                
                break;
                
            case 601:
            {
                // Uses an inflated form instead of a radio group. Its four text fields are
                // prefilled with "955334", "1945041", "0" and "4", and the listener receives the
                // whole layout.
                RelativeLayout r = (RelativeLayout)this.getLayoutInflater().inflate( R.layout.acc_all_list_adapter, null );
                ((EditText)r.findViewById( R.string.com_facebook_like_button_not_liked )).setText( "955334" );
                ((EditText)r.findViewById( R.string.com_facebook_loginview_log_out_button )).setText( "1945041" );
                ((EditText)r.findViewById( R.string.com_facebook_loginview_log_in_button_long )).setText( "0" );
                ((EditText)r.findViewById( R.string.com_facebook_loginview_logged_in_using_facebook )).setText( "4" );
                
                ScrollView scrollView5 = new ScrollView( this );
                scrollView5.addView( r );
                
                dialog.setView( scrollView5 );
                dialog.setButton( "OK", new CoordDialogListener( this, r, resultCode ) );
                
            }
                break;
            case 602:
            {
                // Route options use ids 0 and 1, not code-based ids, and RouteDialogListener takes
                // the code before the group.
                button = new RadioButton(this);button.setId( 0 );
                button.setText( "SEARCH_ROUTE_S" );
                group.addView( button );
                button = new RadioButton(this);button.setId( 1 );
                button.setText( "SEARCH_ROUTE_P" );
                group.addView( button );
                
                ScrollView scrollView6 = new ScrollView( this );
                scrollView6.addView( group );
                dialog.setView( scrollView6 );
                dialog.setButton( "OK", new RouteDialogListener( this, resultCode, group ) );
            }
            break;
                
        }
        
        // Added to every dialog, including dialogs for codes that no case handles.
        dialog.setButton2( "Cancel", new CancelDialogListener( this ) );

        return dialog;
    }
    
    /**
     * Blue 80 by 40 box with a light grey border, drawn above a map point. A tap inside it removes
     * it from the map and starts the camera capture intent. Its position is recomputed on each
     * draw, so it follows panning and zooming.
     */
    final class ImageCaptureBalloon extends Overlay
    {
        int width = 80;
        int height = 40;
        /**
         * Pixels to lift the box above the point. onTouch(Overlay) sets it to the touched marker's
         * icon height.
         */
        int yOffset;
        
        Coord point;
        Rect bounds;
        Paint paint;
        
        public ImageCaptureBalloon( Coord point )
        {
            // Type 0 is the code that onTouch(Overlay) treats as this balloon.
            setOverlayType( 0 );
            this.point = point;
            // Field initializers have already run, so this is (-40, -40, 40, 0), which puts the
            // point at the box's bottom centre. Changing width or height later does not change
            // bounds.
            bounds = new Rect( -width/2, -height, width/2, 0 );
            paint = new Paint();
        }
        
        @Override
        public final void draw( Canvas canvas, KMap map )
        {
            ScreenPoint point = map.projection.toScreen( this.point );
            // The translate moves the origin to the point, lifted by yOffset. Restoring afterwards
            // keeps this shift from affecting anything drawn on the canvas later.
            canvas.save();
            canvas.translate( point.x.intValue(), point.y.intValue() - yOffset );
            
            // The same rectangle is drawn twice, filled first and then outlined, so the border
            // stays on top.
            paint.setStyle( Paint.Style.FILL );
            paint.setColor( Color.BLUE );
            canvas.drawRect( bounds, paint );
            
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.LTGRAY);
            paint.setStrokeWidth(4.0f);
            canvas.drawRect( bounds, paint );
            canvas.restore();
        }
        
        /**
         * Undoes the translation that draw applies and tests the result against bounds. For an
         * anchor at (300, 500) with yOffset 30, a touch at (310, 460) maps to (10, -10), which is
         * inside. A touch at (310, 480) maps to (10, 10), which is outside because bounds end at y
         * 0.
         */
        @Override
        public final Overlay onTouchEvent( KMap map, float x, float y )
        {
            // touch position relative to the balloon's anchor
            ScreenPoint point = map.projection.toScreen( this.point );
            int offset_x = -point.x.intValue() + (int)x;
            int offset_y = -point.y.intValue() + yOffset + (int)y;
            if( bounds.contains( offset_x, offset_y ) )
            {
                System.out.println( "contain" );
                // Removes itself before starting the camera intent and returns itself as the
                // touched overlay. A miss returns null.
                map.overlays.remove( this );
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                startActivity(intent);
                return this;
            }
            System.out.println( "not contain" );
            return null;
        }
        /**
         * Double and long touches on the balloon are not handled and return null.
         */
        @Override
        public final Overlay onDoubleTouchEvent( KMap map, float x, float y ) { return null; }
        @Override
        public final Overlay onLongTouchEvent( KMap map, float x, float y ) { return null; }
    }
    
    /**
     * The one balloon tracked at a time. onTouch(Overlay) removes any previous one before adding a
     * new one, and a plain map touch removes it.
     */
    ImageCaptureBalloon balloon;
    
    public boolean onDoubleTouch( ScreenPoint point )
    {
        Log.i( "main", "onDoubleTouch " + point.x + "/" + point.y );
        return false;
    }
    public boolean onLongTouch( ScreenPoint point )
    {
        Log.i( "TAG", "onLongTouch" );
        return false;
    }
    /**
     * Reads point[0] and point[1], so it needs at least two touch points; fewer would throw
     * ArrayIndexOutOfBoundsException.
     */
    public boolean onMultiTouch( ScreenPoint[] point )
    {
        Log.i( "main", "onMultiTouch " + point[0].x + "/" + point[0].y + "," + point[1].x + "/" + point[1].y );
        return false;
    }

    /**
     * Any map touch removes and forgets the current balloon and redraws the map. It always returns
     * false.
     */
    public boolean onTouch( ScreenPoint point )
    {
        Log.i( "main", "onTouch " + point.x + "/" + point.y );
        
        if( balloon != null )
        {
            map.overlays.remove( balloon );
            balloon = null;
            map.invalidate();
        }
        
        return false;
    }
    
    /**
     * Type 0 returns 3 to 1002 points scattered around one random screen origin. Any other type
     * returns one point anywhere on the view. Screen points go through the current projection, so
     * the results depend on the view's present size, pan and zoom.
     */
    private Coord[] createRandomCoords( int type )
    {
        Projection p = map.projection;
        int cnt;
        float ofx, ofy;
        if( type == 0 )
        {
            // nextInt(1000) is 0 to 999, so adding 3 gives at least three points, enough for a
            // polygon.
            cnt = random.nextInt( 1000 ) + 3;
            Coord[] coords = new Coord[cnt];
            
            float org_x = random.nextFloat() * map.getWidth();
            float org_y = random.nextFloat() * map.getHeight();
            for( int i = 0; i < cnt; i++ )
            {
                // getWidth()/8 is integer division, so each offset lies in (-w/8, w/8]. For a
                // width of 800, a random 0.25 gives 100 - 50 = 50. The origin may be near an edge,
                // so some points can fall off screen.
                ofx = (map.getWidth()/8 - random.nextFloat() * (map.getWidth()/4));
                ofy = (map.getHeight()/8 - random.nextFloat() * (map.getHeight()/4));
                coords[i] = p.toCoord( new ScreenPoint( org_x + ofx, org_y + ofy ) );
            }
            
            return coords;
        }
        else
        {
            // nextInt throws IllegalArgumentException if the view's width or height is 0, as it is
            // before layout.
            return new Coord[]{ p.toCoord( new ScreenPoint( random.nextInt( map.getWidth() ), random.nextInt( map.getHeight() ) ) ) };
        }
    }

    /**
     * Logs the second argument as the zoom level under two tags.
     */
    @Override
    public boolean onChangeZoomLevel(boolean arg0, int arg1) {
        Log.i( "TAG", "zoomlevel : " + arg1 );
        Log.d( "hts", "zoomlevel : " + arg1 );
        return false;
    }

    /**
     * The overlay double-touch and long-touch callbacks only log and return false.
     */
    @Override
    public boolean onDoubleTouch(Overlay arg0, float arg1, float arg2) {

        Log.i( "overlay", "onDoubleTouch" );
        return false;
    }

    @Override
    public boolean onLongTouch(Overlay arg0, float x, float y) {
        Log.i( "overlay", "onLongTouch" );
        return false;
    }

    /**
     * Bounds changes are ignored.
     */
    @Override
    public boolean onBoundsChange(Bounds arg0) {
        return false;
        
    }

    /**
     * Logs the marker layer's focus indexes, then branches on the touched overlay's type code.
     * Type 6 (marker) replaces any balloon with one above that marker, type 0 (the balloon)
     * removes it from the map, and the other codes only log.
     */
    @Override
    public boolean onTouch( Overlay arg0, float x, float y) {
        
        // May be null, which is why the loop below is guarded.
        int[] array = markerLayer.getFocusIndexArray();
        
        Log.d( "hts", "getZoomLevel : " + map.zoomLevel );
        
        if( array != null )
        {
            for( int i = 0; i < array.length; i++ )
            {
                Log.i( "overlay", "focusArray : " + array[i] );            
            }
        }

        switch( arg0.getOverlayType() )
        {
        case 6:
            
            Log.i("overlay", "marker");
            Marker marker = (Marker)arg0;
            // Lifts the balloon by the icon height; an icon 48 pixels tall puts the balloon's
            // bottom 48 pixels above the marker point.
            int yOffset = marker.getIconSize().y.intValue();
            
            if( balloon != null )
            {
                map.overlays.remove( balloon );
            }
            
            // The new balloon is stored in the field before it is added, so the next marker touch
            // or map touch can find and remove it.
            balloon = new ImageCaptureBalloon( marker.getPoint() );
            balloon.yOffset = yOffset;
            
            map.overlays.add( balloon );
            map.invalidate();
            
            break;
        case 7:
            Log.i("overlay", "marker layer");
            break;

        case 0:
            Log.i("overlay", "balloon : " + x + "/" + y );
            // Removes the tracked balloon from the map's list, but the field keeps its reference.
            if( balloon != null ){
                map.overlays.remove( balloon );
            }
            break;
        case 2:Log.i("overlay", "image");break;
        case 3:Log.i("overlay", "image layer");break;
            
        case 4:Log.i("overlay", "label");break;
        case 5:Log.i("overlay", "label layer");break;
            
        case 8:Log.i("overlay", "polygon");break;
        case 9:Log.i("overlay", "polyline");break;
            
        case 1:Log.i("overlay", "circle");break;

        }
        return false;
    }

    /**
     * Logs the flag it is given and always returns false.
     */
    @Override
    public boolean onMapInitializing(boolean arg0) {
        Log.i( "TAG", "return : " + arg0 );
        return false;
        
    }

    
}
