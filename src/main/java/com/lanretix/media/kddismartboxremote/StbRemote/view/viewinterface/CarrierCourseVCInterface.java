/*
 * Extends VCInterface with the state a carrier course screen holds. A TYPE value selects its
 * button set. Getter and setter pairs cover the prefecture lists, a single prefecture, a
 * prefecture list and an old operator course. dataRollback takes an int count.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.OperatorCourseInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureListInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.PrefectureListsInterface;

public interface CarrierCourseVCInterface extends VCInterface {
	
	/**
	 * Button sets accepted by setScreenType: no buttons, cancel only, back together with next, or
	 * next alone.
	 */
	public enum TYPE {
		BUTTON_NOTHING,
		BUTTON_CANCEL,
		BUTTON_BACK_NEXT,
		BUTTON_NEXT
	}
	
	public void setScreenType(TYPE type);

	public void dataRollback(int count);
	
	public PrefectureListsInterface getPrefectureLists();
	public void setPrefectureLists(PrefectureListsInterface prefectureLists);

	public PrefectureInterface getPrefecture();
	public void setPrefecture(PrefectureInterface prefecture);

	public PrefectureListInterface getPrefectureList();
	public void setPrefectureList(PrefectureListInterface operatorList);

	public OperatorCourseInterface getOldOperatorCourse();
	public void setOldOperatorCourse(OperatorCourseInterface operatoeCourse);

}
