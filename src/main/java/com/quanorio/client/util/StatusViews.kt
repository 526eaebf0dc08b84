/*
 * Turns string status codes into display labels, text colors, button appearance and visibility on
 * Android views, and sets up a pie chart with MPAndroidChart. The object holds no state: the two
 * getters return strings, and every setter writes straight into the view passed in. Most setters
 * leave the view untouched for an unrecognized code. setCategoryText falls back to a default label
 * and setButtonVisibility hides the button instead.
 */
package com.quanorio.client.util

import android.graphics.Color
import android.support.annotation.RequiresApi
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.selnovan.cuplibrary.weight.util.StringUtil
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter
import com.quanorio.client.R
import org.jetbrains.anko.textColor

//状态付View
object StatusViews {

    /**
     * Returns the repayment mode label for codes "1" to "3". Empty input or any other code falls
     * through to the empty string.
     */
    fun getRepayModeName(state:String):String{
        if(StringUtil.isNotEmpty(state)){
            when(state){
                "1"->return "等额本息"
                "2"->return "每月付息到期还本"
                "3"->return "到期还本付息"
                else->{}
            }
        }
        return ""
    }


    /**
     * Steps run in order: chart appearance, then the data set built from entries and colors, then
     * the chart data, then highlight clearing, redraw, animation and legend. Because percent
     * values are on, entries of 30 and 70 would be expressed as 30% and 70% of the total.
     */
    fun setupPieChart(chart1:PieChart,entries:ArrayList<PieEntry>,colors:ArrayList<Int>){
        chart1.setUsePercentValues(true)
        chart1.getDescription().setEnabled(false)
        // Each side gets an extra offset of 10f (5 * 2f).
        chart1.setExtraOffsets(5 * 2f, 5 * 2f, 5 * 2f, 5 * 2f);
        chart1.setDragDecelerationFrictionCoef(0.95f);
        chart1.setDrawHoleEnabled(true);
        chart1.setHoleColor(Color.WHITE);
        chart1.setTransparentCircleColor(Color.WHITE);
        chart1.setTransparentCircleAlpha(110);
        // The hole takes 58 percent of the radius and the transparent circle 61, which leaves a 3
        // percent translucent ring around the white hole.
        chart1.setHoleRadius(58f);
        chart1.setTransparentCircleRadius(61f);
        chart1.setDrawCenterText(true);

        chart1.setRotationAngle(0f);
        chart1.setRotationEnabled(false);
        chart1.setHighlightPerTapEnabled(true);

        // The data set label is empty; the legend that would show it is disabled at the end of
        // this method.
        val dataSet = PieDataSet(entries,"")
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(10f)
        dataSet.setValueLinePart1Length(0.2f)
        dataSet.setValueLinePart2Length(0.4f)

        val data = PieData(dataSet);
        data.setValueFormatter(PercentFormatter())
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        // Slice values are hidden, so the percent formatter and text styling above only take
        // effect if value drawing is turned back on.
        data.setDrawValues(false);

        // Data must be set before invalidate and animateY so the redraw and the 1400 ms animation
        // run over these entries.
        chart1.setData(data);


        // undo all highlights
        chart1.highlightValues(null);

        chart1.invalidate();
        chart1.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        val l = chart1.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setXEntrySpace(2f);
        l.setYEntrySpace(2f);

        l.setEnabled(false);
    }

    /**
     * Only "0" and "1" are handled; any other code keeps the text and color the view already had,
     * which matters when views are reused.
     */
    fun setFinishedStateText(state:String,text:TextView){
        if(state=="0"){
            text.setText("已结束")
            text.textColor=Color.parseColor("#333333")
        }else if(state == "1"){
            text.setText("进行中")
            text.textColor=Color.parseColor("#3498db")
        }
    }

    /**
     * Changes text only, never color, and only for "0" and "1".
     */
    fun setInterestModeText(state:String,text:TextView){
        if(state=="0"){
            text.setText("计息方式：放款计息")
        }else if(state == "1"){
            text.setText("计息方式：投标计息")
        }
    }

    /**
     * Handles activation codes "0", "10" and "100", each with its own color.
     */
    fun setActivateStateText(state:String,text:TextView){
        if(state=="0"){
            text.setText("待激活")
            text.textColor=Color.parseColor("#AAAAAA")
        }else if(state == "10"){
            text.setText("立即使用")
            text.textColor=Color.parseColor("#00c4fd")
        }else if(state == "100"){
            text.setText("已使用")
            text.textColor=Color.parseColor("#333333")
        }
    }

    /**
     * Bid type codes are "1", "2" and "3"; the order of checks does not matter since they are
     * exclusive.
     */
    fun setBidTypeText(state:String,text:TextView){
        if(state=="2"){
            text.setText("自动投标")
        }else if(state == "1"){
            text.setText("手动投标")
        }else if(state == "3"){
            text.setText("认购")
        }
    }


    /**
     * Unlike the other setters, an unmatched category still overwrites the text with a fallback
     * label.
     */
    fun setCategoryText(category:String, text: TextView){
        when(category){
            "0"->text.setText("数码标")
            "1"->text.setText("抵押标")
            "2"->text.setText("装修标")
            "3"->text.setText("其他")
            else->text.setText("未知")
        }
    }

    /**
     * Returns the period unit for "0" or "1", otherwise the empty string.
     */
    fun getPeriodUnit(state:String):String{
        when(state){
            "0"->return "月"
            "1"->return "天"
            else->{return ""}
        }
    }

    /**
     * True only for the six listed codes. For example, "10" returns false.
     */
    fun isOpenState(state:String):Boolean{
        when(state){
            "0"     ->return true
            "1"     ->return true
            "5"     ->return true
            "-10"   ->return true
            "-20"   ->return true
            "-30"   ->return true
            else    ->return false
        }
    }


    /**
     * Assigning the background property maps to View.setBackground, which needs API 16.
     */
    @RequiresApi(16)
    fun setButtonState(state: String,but: Button){
        // The "-30", "30", "40" and "100" branches clear the background and the click listener.
        // The "10" branch sets a drawable but leaves any listener the caller attached.
        if(state == "-30"){
            but.text = "已流标"
            but.textColor= Color.parseColor("#000000")
            but.background = null
            but.setOnClickListener(null)
        }else if(state=="10"){
            but.text = "立即投标"
            but.textColor =Color.parseColor("#ffffff")
            but.setBackgroundResource(R.drawable.shape_blue_backgroud)
        }else if(state=="30"){
            but.text = "已满标"
            but.textColor =Color.parseColor("#fa2637")
            but.background = null
            but.setOnClickListener(null)
        }else if(state=="40"){
            but.text = "还款中"
            but.textColor=Color.parseColor("#e67e22")
            but.background = null
            but.setOnClickListener(null)
        }else if(state=="100"){
            but.text = "已结清"
            but.background = null
            but.textColor=Color.parseColor("#2ecc71")
            but.setOnClickListener(null)
        }
    }

    /**
     * Separate equality checks, so at most one branch runs for a given code. Only "100" gets a
     * color other than #333333.
     */
    fun setWithdrawStateText(state:String,text: TextView){
        if(state == "-100"){
            text.text  = "提现失败"
            text.textColor=Color.parseColor("#333333")
        }
        if(state == "-50"){
            text.text  = "已取消"
            text.textColor=Color.parseColor("#333333")
        }
        if(state == "0"){
            text.text  = "等待处理"
            text.textColor=Color.parseColor("#333333")
        }
        if(state == "50"){
            text.text  = "正在处理"
            text.textColor=Color.parseColor("#333333")
        }
        if(state == "100"){
            text.text  = "提现成功"
            text.textColor=Color.parseColor("#2ecc71")
        }
    }

    /**
     * Sets text only; the text color is left as it was for every code.
     */
    fun setStateText(state:String,text: TextView){
        if(state == "-20"){
            text.text = "已转让"
        }
        if(state == "10"){
            text.text = "待收"
        }
        if(state == "20"){
            text.text = "已逾期"
        }
        if(state == "30"){
            text.text = "逾期垫付"
        }
        if(state == "40"){
            text.text = "逾期还清"
        }
        if(state == "100"){
            text.text = "准时还清"
        }
        if(state == "110"){
            text.text = "提前还清"
        }
    }

    /**
     * "0" changes the text but keeps the current color. The other two codes set both text and
     * color.
     */
    fun setRechargeStateText(state:String,text: TextView){
        when(state){
            "0"->{
                text.text = "等待验证"
            }
            "-100"   ->{
                text.text  = "充值失败"
                text.textColor=Color.parseColor("#AAAAAA")
            }
            "100"   ->{
                text.text  = "充值成功"
                text.textColor=Color.parseColor("#2ecc71")
            }
        }
    }

    /**
     * Visible only for "10", the same code for which setButtonState shows the active bid button;
     * every other code hides it.
     */
    fun setButtonVisibility(state: String,but: Button){
        if(state=="10"){
            but.visibility = View.VISIBLE
        }else{
            but.visibility = View.GONE
        }
    }
}
