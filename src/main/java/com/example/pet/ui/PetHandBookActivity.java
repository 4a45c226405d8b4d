/*
 * Shows the pet handbook menu, a grid of category buttons with no network work. Back closes the
 * screen, the about button opens AboutPetHandBookActivity with no extras, and every other button
 * opens SortHandBookActivity with a category string in the "id" extra. Several strings match those
 * the food screen sends, such as "110" for dog and "127" for cat. The fish button sends "130" here
 * but "111" from the food screen.
 */
package com.example.pet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.example.pet.R;

/**
 * 
 * 宠物手册
 * 
 */
public class PetHandBookActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Fourteen buttons in all: back, about and twelve categories, each found in initView and
	 * routed to onClick.
	 */
	private ImageButton back;
	private ImageButton dog;
	private ImageButton cat;
	private ImageButton parrot;
	private ImageButton about;
	private ImageButton bird;
	private ImageButton frog;
	private ImageButton turtle;
	private ImageButton reptile;
	private ImageButton mammal;
	private ImageButton fish;
	private ImageButton insect;
	private ImageButton meaty;
	private ImageButton other;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because Android refuses feature requests once content has
		// been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pet_handbook_activity);
		// Views must be found first, because initViewListener calls methods on each field and a
		// null field would throw.
		initView();
		initViewListener();
	}

	@Override
	protected void initView() {
		back = (ImageButton) findViewById(R.id.back);
		dog = (ImageButton) findViewById(R.id.dog);
		cat = (ImageButton) findViewById(R.id.cat);
		parrot = (ImageButton) findViewById(R.id.parrot);
		about = (ImageButton) findViewById(R.id.about);
		bird = (ImageButton) findViewById(R.id.bird);
		frog = (ImageButton) findViewById(R.id.frog);
		turtle = (ImageButton) findViewById(R.id.turtle);
		reptile = (ImageButton) findViewById(R.id.reptile);
		mammal = (ImageButton) findViewById(R.id.mammal);
		fish = (ImageButton) findViewById(R.id.fish);
		insect = (ImageButton) findViewById(R.id.insect);
		meaty = (ImageButton) findViewById(R.id.meaty);
		other = (ImageButton) findViewById(R.id.other);

	}

	@Override
	protected void initViewListener() {
		back.setOnClickListener(this);
		dog.setOnClickListener(this);
		cat.setOnClickListener(this);
		parrot.setOnClickListener(this);
		about.setOnClickListener(this);
		bird.setOnClickListener(this);
		frog.setOnClickListener(this);
		turtle.setOnClickListener(this);
		reptile.setOnClickListener(this);
		mammal.setOnClickListener(this);
		fish.setOnClickListener(this);
		insect.setOnClickListener(this);
		meaty.setOnClickListener(this);
		other.setOnClickListener(this);
	}

	/**
	 * Left empty; the menu has nothing to download.
	 */
	@Override
	protected void callNetData() {

	}

	/**
	 * Left empty; everything on the menu comes from the layout.
	 */
	@Override
	protected void setViewData() {

	}

	@Override
	public void onClick(View v) {
		// Switches on the clicked view's id, with one case per button. An id with no case does
		// nothing.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.dog:

			Intent intent1 = new Intent(PetHandBookActivity.this,
					SortHandBookActivity.class);
			intent1.putExtra("id", "110");
			startActivity(intent1);

			break;
		case R.id.cat:
			Intent intent2 = new Intent(PetHandBookActivity.this,
					SortHandBookActivity.class);
			intent2.putExtra("id", "127");
			startActivity(intent2);
			break;
		case R.id.parrot:
			Intent intent3 = new Intent(PetHandBookActivity.this,
					SortHandBookActivity.class);
			intent3.putExtra("id", "132");
			startActivity(intent3);
			break;
		// The only case besides back that sends no "id" extra.
		case R.id.about:
			Intent intent4 = new Intent(PetHandBookActivity.this,
					AboutPetHandBookActivity.class);
			startActivity(intent4);
			break;
		case R.id.bird:
			Intent intent5 = new Intent(PetHandBookActivity.this,
					SortHandBookActivity.class);
			intent5.putExtra("id", "112");
			startActivity(intent5);
			break;
		case R.id.frog:
			Intent intent6 = new Intent(PetHandBookActivity.this,
					SortHandBookActivity.class);
			intent6.putExtra("id", "118");
			startActivity(intent6);
			break;
		case R.id.turtle:
			Intent intent7 = new Intent(PetHandBookActivity.this,
					SortHandBookActivity.class);
			intent7.putExtra("id", "117");
			startActivity(intent7);
			break;
			
		case R.id.reptile:
			Intent intent8 = new Intent(PetHandBookActivity.this,
					SortHandBookActivity.class);
			intent8.putExtra("id", "113");
			startActivity(intent8);
			break;
		case R.id.mammal:
			Intent intent9 = new Intent(PetHandBookActivity.this,
					SortHandBookActivity.class);
			intent9.putExtra("id", "131");
			startActivity(intent9);
			break;
		// Sends "130", not the "111" that the food screen's fish tile sends.
		case R.id.fish:
			Intent intent10 = new Intent(PetHandBookActivity.this,
					SortHandBookActivity.class);
			intent10.putExtra("id", "130");
			startActivity(intent10);
			break;
		case R.id.insect:
			Intent intent11 = new Intent(PetHandBookActivity.this,
					SortHandBookActivity.class);
			intent11.putExtra("id", "119");
			startActivity(intent11);
			break;
		case R.id.meaty:
			Intent intent12 = new Intent(PetHandBookActivity.this,
					SortHandBookActivity.class);
			intent12.putExtra("id", "120");
			startActivity(intent12);
			break;
		case R.id.other:
			Intent intent13 = new Intent(PetHandBookActivity.this,
					SortHandBookActivity.class);
			intent13.putExtra("id", "129");
			startActivity(intent13);
			break;

		}
	}

}
