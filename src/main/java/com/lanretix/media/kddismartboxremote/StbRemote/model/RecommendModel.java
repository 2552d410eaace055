/*
 * Loads EPG recommendation groups and their categories through ProgramManager's asynchronous
 * requests and delivers them to one RecommendVMListner. The constructor accepts either category
 * create data or a single feature group. With create data, getRecommendGroup goes straight on to
 * the categories of the first returned group instead of reporting the groups. Failures are posted
 * to the main looper, while successes are delivered on whatever thread runs the callback.
 * destroyModel drops the listener, so late results are discarded.
 */
package com.lanretix.media.kddismartboxremote.StbRemote.model;

import android.os.Handler;
import android.os.Looper;

import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureCategoriesInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.data.datainterface.FeatureGroupsInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.exception.StbRemoteException;
import com.lanretix.media.kddismartboxremote.StbRemote.logic.programmanager.ProgramManager;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecommendMCInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.model.modelinterface.RecommendMVInterface;
import com.lanretix.media.kddismartboxremote.StbRemote.screen.createdata.RecommendCategoryCreateData;
import com.lanretix.media.kddismartboxremote.StbRemote.view.AsyncCallback;
import com.lanretix.media.kddismartboxremote.StbRemote.view.viewinterface.RecommendVMListner;

import java.io.Serializable;

public class RecommendModel implements RecommendMCInterface, RecommendMVInterface {

  private RecommendVMListner mListner;
  /**
   * This is set only when the model is built from create data. Its presence makes
   * getRecommendGroup load categories instead of reporting groups.
   */
  private RecommendCategoryCreateData mRecommendCategoryCreateData;
  /**
   * Holds the group whose categories were requested most recently, or the group given at
   * construction.
   */
  private FeatureGroupInterface mGroup;

  /**
   * Any other type of data, including null, leaves both fields null.
   */
  public RecommendModel(Serializable data) {

    if (data instanceof RecommendCategoryCreateData) {
      mRecommendCategoryCreateData = (RecommendCategoryCreateData) data;
      mGroup = mRecommendCategoryCreateData.getFeatureGroup();

    } else if (data instanceof FeatureGroupInterface) {
      mGroup = (FeatureGroupInterface) data;
    }
  }

  @Override
  public void getRecommendGroup() {

    try {
      ProgramManager.getInstance().requestEpgRecommendationGroup(new AsyncCallback<FeatureGroupsInterface>() {

        @Override
        public void onSuccess(FeatureGroupsInterface fgi) {

          // An empty group list ends the request quietly, with no success or failure sent to the
          // listener.
          if (fgi.size() == 0) {
            return;
          }

          if (mRecommendCategoryCreateData != null) {
            // Only the first group's categories are requested. The other groups are not reported.
            getRecommendCategory(fgi.get(0));
          } else {
            notifyRecommendGroup(fgi);
          }

        }

        @Override
        public void onSuccess(FeatureGroupsInterface fgi, int count) {
        }

        @Override
        public void onFailure(FeatureGroupsInterface fgi) {
          notifyOnFailure();
        }

        @Override
        public void onFailure(Throwable t) {
          notifyOnFailure();
        }
      });

    } catch (StbRemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void getRecommendCategory(final FeatureGroupInterface featureGroup) {
    // The group is stored before the request is sent, so getGroup returns it even if the request
    // later fails.
    mGroup = featureGroup;

    try {
      ProgramManager.getInstance().requestEpgRecommendation(featureGroup, new AsyncCallback<FeatureCategoriesInterface>() {

        @Override
        public void onSuccess(FeatureCategoriesInterface fci) {
          notifyRecommendCategory(featureGroup, fci);
        }

        @Override
        public void onSuccess(FeatureCategoriesInterface fci, int count) {

        }

        @Override
        public void onFailure(FeatureCategoriesInterface fci) {
          notifyOnFailure();
        }

        @Override
        public void onFailure(Throwable t) {
          notifyOnFailure();
        }
      });

    } catch (StbRemoteException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void notifyOnFailure() {

    // The listener is checked before posting and again inside the runnable, because destroyModel
    // may clear it before the main thread runs the post.
    if (mListner != null) {

      new Handler(Looper.getMainLooper()).post(new Runnable() {

        @Override
        public void run() {
          if (mListner != null) {
            mListner.onFailureRecommend();
          }
        }
      });
    }
  }

  @Override
  public void notifyRecommendGroup(FeatureGroupsInterface fgi) {

    // Unlike failures, group and category results are not posted, so they reach the listener on
    // the callback's thread.
    if (mListner != null) {
      mListner.onGetRecommendGroup(fgi);
    }
  }

  @Override
  public void notifyRecommendCategory(FeatureGroupInterface group, FeatureCategoriesInterface fci) {

    if (mListner != null) {
      mListner.onGetRecommendCategory(group, fci);
    }
  }

  @Override
  public void setRecommendListener(RecommendVMListner listner) {
    mListner = listner;
  }

  @Override
  public void destroyModel() {
    mListner = null;
  }

  @Override
  public RecommendCategoryCreateData getCreateData() {
    return mRecommendCategoryCreateData;
  }

  @Override
  public FeatureGroupInterface getGroup() {
    return mGroup;
  }

  /**
   * Returns 0 when ProgramManager cannot be obtained.
   */
  @Override
  public int getAdVisibility() {

    int result;

    try {
      result = ProgramManager.getInstance().getRecommendAdVisibility();

    } catch (StbRemoteException e) {
      result = 0;
    }

    return result;
  }

  /**
   * If ProgramManager cannot be obtained, the value is not stored and no error is reported.
   */
  @Override
  public void setAdVisibility(int visibility) {

    try {
      ProgramManager.getInstance().setRecommendAdVisibility(visibility);

    } catch (StbRemoteException e) {
    }
  }
}
