package calendar.etnet.com.base_app;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Created with capacity zero and never filled in this class.
   */
  private static final SparseIntArray keys = new SparseIntArray(0);
}
