package com.quamemex.AUT;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.quamemex.application.AppGTT;
import com.quamemex.Kernel.AUT_BasicActivity;
import com.quamemex.Kernel.FileChooserDialog;
import com.quamemex.MyHTC.R;
import com.quamemex.impexp.ImpExpBackUpFragment;

import java.io.File;

import unnamed.BackUpFileListener;
import unnamed.BackupWriter;
import unnamed.CarBackupManager;
import unnamed.DatabaseManager;
import unnamed.MenuButtonAdapter;
import unnamed.MenuItem;
import unnamed.MenuItemList;
import unnamed.OnSwipeListener;
import unnamed.SwipeGestureListener;

public class ImpExpMenuActivity extends AUT_BasicActivity implements	
	// Для реализации запуска меню кнопками
	View.OnClickListener
    ,
	OnSwipeListener
    {

	// Для меню
	Context context;
	TabHost tabHost;
	int tabCount;
	SwipeGestureListener gestureDetector;

	// системные данные
	DatabaseManager session;	
    
	// меню
	MenuItemList menu;

    // адаптер для меню
     MenuButtonAdapter menuAdapter;   		

    // элементы интерфейса
    TextView exportPathView;
    
    // обработчик для нажатия клавиш
    @Override
    public void onClick(View v){
    	switch (v.getId()) {
    	
    	    case R.id.btnExportBackup:
    	    	// The backup text is built from the database first and then written to a file
    	    	// under the backup path.
    	    	String backupXml = CarBackupManager.exportToXml(session.database);
    	    	BackupWriter.write(CarBackupManager.getBackupDirectory(), CarBackupManager.getBackupFileName(), backupXml);
	    		Toast.makeText(this, getString(R.string.messagefileSaved),  Toast.LENGTH_LONG).show();

    	    	break;
    	    case R.id.btnImportBackup:
    
    		   String backupDirectory = CarBackupManager.getBackupDirectory();
    		   
    	       // Диалог выбора файла
    		   File backupFolder = new File(backupDirectory);

   	           FileChooserDialog fchooser = new FileChooserDialog(this, backupFolder);
     		   // Only .xml files are offered, matching the files written by export.
     		   fchooser.setExtension(".xml");
		       fchooser.setListener(new BackUpFileListener((ImpExpBackUpFragment) getSupportFragmentManager().findFragmentById(R.id.tabSDBackUP)));

		       fchooser.show();  
    		   break;
    				
		}		
    	
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	    // окно без заголовка
   	    requestWindowFeature(Window.FEATURE_NO_TITLE);
   	    setContentView(R.layout.aut_impexp_menu);
   	    
	    //Заполняем детектор жестов для поддержки TabHost 
		gestureDetector=new SwipeGestureListener(this, this); 
			
	    tabHost = (TabHost)findViewById(android.R.id.tabhost);
		// Создание вкладок
		tabHost.setup();

		TabSpec tabSpecBU = tabHost
		.newTabSpec("tag1");
		tabSpecBU.setIndicator("BackUp"
				, getResources().getDrawable(R.drawable.ic_menu_star)
				);
		tabSpecBU.setContent(R.id.tabSDBackUP);
		tabHost.addTab(tabSpecBU);
		
		TabSpec tabSpecCSV = tabHost
		.newTabSpec("tag2");
		tabSpecCSV.setIndicator("CSV"
				, getResources().getDrawable(R.drawable.ic_menu_star)
				);
		tabSpecCSV.setContent(R.id.tabCSV);
		tabHost.addTab(tabSpecCSV);	
		
		//Добавляем вкладку с dropbox
		TabSpec tabSpecCB = tabHost.newTabSpec("tag3");
		tabSpecCB.setIndicator("Dropbox", getResources().getDrawable(R.drawable.ic_menu_star));
		tabSpecCB.setContent(R.id.tabDropBox);
		tabHost.addTab(tabSpecCB);

		// The tab count is read once after all three tabs are added; onFling wraps the index with
		// it.
		tabCount = tabHost.getTabWidget().getTabCount();
		// объект меню
	     menu = new MenuItemList(new MenuItem[] {
	    		 
	     // --- Выгрузка
			new MenuItem(R.id.btnExportBackup, R.drawable.ic_menu_star, R.string.ExportBackup
					),
		 // --- Загрузка
			new MenuItem(R.id.btnImportBackup, R.drawable.ic_menu_star, R.string.ImportBackup
					)
		});
	     
    	// Привязываемся к меню
		GridView gvMenu = (GridView) findViewById(R.id.gvMenu);
        // Создаем адаптер
		menuAdapter = new MenuButtonAdapter(this, menu);
        // задаем параметры меню
		gvMenu.setAdapter(menuAdapter);
			
		// путь для выгрузки
		exportPathView = (TextView)findViewById(R.id.tvExportPath);
		
		context = this; 
	}	
	
	@Override
	public void onStart() {
		super.onStart();

		session = AppGTT.getDatabaseManager();
		session.open();

    	// Проверка доступности SD-карты для записи в файл
		boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		
		if (!isSDPresent)
    	{
    		Log.w("GttFileUtils", "SD-карта не доступна: " + Environment.getExternalStorageState());
    	}

		if (isSDPresent)
		{
    		exportPathView.setText( CarBackupManager.getBackupDirectory() ); 
    		// Включаем выгрузку / дозагрузку
    		menu.enableItems(new int[] {R.string.ExportBackup, R.string.ImportBackup});

		}
		else
		{
			exportPathView.setText( getString(R.string.messageSDNotMounted) );
			menu.disableItems(new int[] {R.string.ExportBackup, R.string.ImportBackup});
		}
		// обновить меню
		this.menuAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	// Переключение закладок по жесту
	@Override 
	public boolean dispatchTouchEvent(MotionEvent event){ 
		// Gestures are seen before child views get the event, and the event still reaches them.
		gestureDetector.dispatchEvent(event); 
		return super.dispatchTouchEvent(event); 
	} 

	// обрабочик флинга
	@Override
	public final void onSwipe(int direction){
		//Получаем индекс текущей вкладки 
		int currentTabIndex=tabHost.getCurrentTab();         

		//В зависимости от полученного направления жеста (передается в Direction под номером 3 или 4) изменяем индекс вкладки 
		if(direction==4) {currentTabIndex--;}
		if(direction==3) {currentTabIndex++;}

		//Если вышли за пределы номеров вкладок
		if(currentTabIndex<0)currentTabIndex=tabCount-1;
		// Swiping past either end wraps around, e.g. left from tab 0 of 3 goes to tab 2.
		if(currentTabIndex>tabCount-1)currentTabIndex=0; 

		tabHost.setCurrentTab(currentTabIndex); 
	} 
	
}
