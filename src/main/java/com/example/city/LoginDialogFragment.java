/*
 * Shows a three-wheel region picker in a dialog and passes the chosen province, city and county to
 * the hosting activity. A string table is parsed into nested insertion-ordered maps, and the
 * province wheel is filled from it. Each change cascades down: a new province refills the cities,
 * a new city refills the counties, and that refreshes the address label. The confirm button joins
 * the three wheels into one string, and nothing is sent if the activity does not implement the
 * listener.
 */
package com.example.city;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Region picker shown as a dialog: three wheels for province, city and county. On "确定" the
 * hosting activity, which must implement {@link LoginInputListener}, receives the choice as
 * "province-city-county" (callers split it on "-").
 * <p>
 * Usage: {@code new LoginDialogFragment().show(getFragmentManager(), "loginDialog")}.
 */
public class LoginDialogFragment extends DialogFragment {

    /**
     * Called only from the confirm button, never on cancel or dismissal.
     */
    public interface LoginInputListener {
        void onLoginInputComplete(String address);
    }

    /**
     * Province → city → counties. One entry a line: "province|city:county,county,...".
     * A small built-in table; it is not a complete list of China's divisions.
     */
    private static final String[] REGIONS = {
            "北京市|北京市:东城区,西城区,朝阳区,海淀区,丰台区,石景山区,通州区,昌平区,大兴区,顺义区",
            "天津市|天津市:和平区,河东区,河西区,南开区,河北区,红桥区,滨海新区,西青区",
            "上海市|上海市:黄浦区,徐汇区,长宁区,静安区,普陀区,虹口区,杨浦区,浦东新区,闵行区,宝山区",
            "重庆市|重庆市:渝中区,江北区,南岸区,沙坪坝区,九龙坡区,渝北区,巴南区,北碚区",
            "河北省|石家庄市:长安区,桥西区,新华区,裕华区",
            "河北省|保定市:竞秀区,莲池区,满城区,清苑区",
            "河北省|唐山市:路南区,路北区,开平区,丰南区",
            "山西省|太原市:小店区,迎泽区,杏花岭区,万柏林区",
            "山西省|大同市:平城区,云冈区,新荣区",
            "辽宁省|沈阳市:和平区,沈河区,大东区,皇姑区,铁西区",
            "辽宁省|大连市:中山区,西岗区,沙河口区,甘井子区",
            "吉林省|长春市:南关区,宽城区,朝阳区,二道区",
            "黑龙江省|哈尔滨市:道里区,南岗区,道外区,香坊区",
            "江苏省|南京市:玄武区,秦淮区,建邺区,鼓楼区,栖霞区,江宁区",
            "江苏省|苏州市:姑苏区,虎丘区,吴中区,相城区,吴江区",
            "江苏省|无锡市:梁溪区,锡山区,惠山区,滨湖区,新吴区",
            "浙江省|杭州市:上城区,拱墅区,西湖区,滨江区,萧山区,余杭区",
            "浙江省|宁波市:海曙区,江北区,北仑区,镇海区,鄞州区",
            "浙江省|温州市:鹿城区,龙湾区,瓯海区",
            "安徽省|合肥市:瑶海区,庐阳区,蜀山区,包河区",
            "福建省|福州市:鼓楼区,台江区,仓山区,晋安区",
            "福建省|厦门市:思明区,海沧区,湖里区,集美区,同安区,翔安区",
            "江西省|南昌市:东湖区,西湖区,青云谱区,青山湖区",
            "山东省|济南市:历下区,市中区,槐荫区,天桥区,历城区",
            "山东省|青岛市:市南区,市北区,黄岛区,崂山区,李沧区,城阳区",
            "河南省|郑州市:中原区,二七区,管城回族区,金水区,惠济区",
            "河南省|洛阳市:老城区,西工区,瀍河回族区,涧西区,洛龙区",
            "湖北省|武汉市:江岸区,江汉区,硚口区,汉阳区,武昌区,青山区,洪山区",
            "湖南省|长沙市:芙蓉区,天心区,岳麓区,开福区,雨花区",
            "广东省|广州市:荔湾区,越秀区,海珠区,天河区,白云区,黄埔区,番禺区",
            "广东省|深圳市:罗湖区,福田区,南山区,宝安区,龙岗区,盐田区,龙华区",
            "广东省|佛山市:禅城区,南海区,顺德区,三水区,高明区",
            "广东省|东莞市:莞城街道,南城街道,东城街道,万江街道",
            "海南省|海口市:秀英区,龙华区,琼山区,美兰区",
            "四川省|成都市:锦江区,青羊区,金牛区,武侯区,成华区,龙泉驿区",
            "贵州省|贵阳市:南明区,云岩区,花溪区,乌当区,白云区",
            "云南省|昆明市:五华区,盘龙区,官渡区,西山区,呈贡区",
            "陕西省|西安市:新城区,碑林区,莲湖区,雁塔区,未央区,长安区",
            "甘肃省|兰州市:城关区,七里河区,西固区,安宁区",
            "青海省|西宁市:城东区,城中区,城西区,城北区",
            "内蒙古自治区|呼和浩特市:新城区,回民区,玉泉区,赛罕区",
            "广西壮族自治区|南宁市:兴宁区,青秀区,江南区,西乡塘区,良庆区",
            "西藏自治区|拉萨市:城关区,堆龙德庆区,达孜区",
            "宁夏回族自治区|银川市:兴庆区,西夏区,金凤区",
            "新疆维吾尔自治区|乌鲁木齐市:天山区,沙依巴克区,新市区,水磨沟区",
            "香港特别行政区|香港:中西区,湾仔区,东区,南区,油尖旺区,深水埗区",
            "澳门特别行政区|澳门:花地玛堂区,圣安多尼堂区,大堂区,望德堂区,风顺堂区",
            "台湾省|台北市:中正区,大同区,中山区,松山区,大安区,信义区"
    };

    /**
     * An instance initializer, so each fragment parses REGIONS anew before onCreateDialog runs;
     * every lookup below uses this map.
     */
    private final Map<String, Map<String, String[]>> table = buildTable();

    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker countyPicker;
    private TextView addressText;

    private static Map<String, Map<String, String[]>> buildTable() {
        Map<String, Map<String, String[]>> result = new LinkedHashMap<>();
        for (String line : REGIONS) {
            // The limit of 2 splits at the first | and the first : only, so "山西省|大同市:平城区,云冈区,新荣区"
            // gives province 山西省, city 大同市, and counties 平城区, 云冈区 and 新荣区.
            String[] provinceRest = line.split("\\|", 2);
            String[] cityCounties = provinceRest[1].split(":", 2);
            // Several lines share a province, such as the three for 河北省; they merge into one city
            // map kept in line order: 石家庄市, 保定市, 唐山市. A repeated city within a province would
            // replace its earlier counties.
            Map<String, String[]> cities = result.get(provinceRest[0]);
            if (cities == null) {
                cities = new LinkedHashMap<>();
                result.put(provinceRest[0], cities);
            }
            cities.put(cityCounties[0], cityCounties[1].split(","));
        }
        return result;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated without a root because AlertDialog.Builder attaches it through setView.
        View view = inflater.inflate(R.layout.fragment_login_dialog, null);
        addressText = (TextView) view.findViewById(R.id.tv_address);
        provincePicker = (NumberPicker) view.findViewById(R.id.province);
        cityPicker = (NumberPicker) view.findViewById(R.id.city);
        countyPicker = (NumberPicker) view.findViewById(R.id.couny);

        // Provinces keep their first-appearance order, so 北京市 sits at index 0 and is selected when
        // the dialog opens.
        List<String> provinces = new ArrayList<>(table.keySet());
        setValues(provincePicker, provinces.toArray(new String[0]));
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties();
            }
        });
        countyPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showAddress();
            }
        });
        // Must follow the province fill because it reads the selected province and fills the other
        // two wheels; the dialog thus opens on 北京市-北京市-东城区.
        fillCities();

        return new AlertDialog.Builder(getActivity())
                .setTitle("选择地区")
                .setView(view)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity is checked on each click; if it is not a
                        // LoginInputListener, the dialog closes without reporting anything.
                        Activity activity = getActivity();
                        if (activity instanceof LoginInputListener) {
                            ((LoginInputListener) activity).onLoginInputComplete(getAddress());
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    private static void setValues(NumberPicker picker, String[] values) {
        // The displayed values must be replaced with the range shrunk first, or NumberPicker
        // rejects a max beyond the old array.
        picker.setDisplayedValues(null);
        // A minimum of 0 makes the picker value equal to the index into values, which selected
        // relies on.
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // setValue does not fire the change listener, which is why fillCities and fillCounties
        // call the next step themselves.
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
        // Keeps the picker's inner text field from taking focus, so entries are chosen by
        // scrolling rather than typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
    }

    private String selected(NumberPicker picker) {
        // Reads the name at the current index; valid only after setValues has given this picker
        // its array.
        return picker.getDisplayedValues()[picker.getValue()];
    }

    private void fillCities() {
        // Province names come from the table's own keys, so this lookup always finds a city map.
        Map<String, String[]> cities = table.get(selected(provincePicker));
        setValues(cityPicker, cities.keySet().toArray(new String[0]));
        // Called directly because resetting the city wheel to index 0 fires no listener.
        fillCounties();
    }

    private void fillCounties() {
        // Both names were just set from the table, so the county array exists; for example, 河北省
        // and 保定市 give 竞秀区, 莲池区, 满城区 and 清苑区.
        String[] counties = table.get(selected(provincePicker)).get(selected(cityPicker));
        setValues(countyPicker, counties);
        showAddress();
    }

    private String getAddress() {
        return selected(provincePicker) + "-" + selected(cityPicker) + "-" + selected(countyPicker);
    }

    private void showAddress() {
        // findViewById yields null when the layout has no tv_address; the label is then skipped
        // while the wheels and the result still work.
        if (addressText != null) addressText.setText(getAddress());
    }
}
