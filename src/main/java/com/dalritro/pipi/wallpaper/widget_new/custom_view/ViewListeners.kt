/*
 * Kotlin extension setters that give every edit view the same call shape by assigning the passed
 * listener to the view's listener property. They only assign: passing null clears the listener,
 * and a later call replaces the earlier one because each view keeps a single listener field.
 * Extensions are resolved statically, so if a view declares a member function with the same name
 * and parameters, that member is called instead of the extension.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner.AirConditionerEditView

// The widget editor (WidgetDetailConfigLayout) sets the listeners of its edit views through setters of these names.

fun StudentGenderView.setListener(l: StudentGenderView.OnGenderChangedListener?) { listener = l }
fun ClockTimeFormatView.setListener(l: ClockTimeFormatView.TimeFormatListener?) { listener = l }
fun PhotoSelectView.setListener(l: PhotoSelectView.PhotoSelectListener?) { listener = l }
fun IconColumnView.setListener(l: IconColumnView.OnIconColumnChangeListener?) { listener = l }
fun IconCornerView.setListener(l: IconCornerView.OnIconCornerChangeListener?) { listener = l }
fun CurAppView.setListener(l: CurAppView.AppSelectListener?) { listener = l }
/**
 * This one is named setSelectedListener and writes selectedListener, so callers must use this name
 * for MultiPhotoSelectView, not setListener.
 */
fun MultiPhotoSelectView.setSelectedListener(l: MultiPhotoSelectView.OnPhotoSelectedListener?) { selectedListener = l }
fun PicturePollingIntervalView.setListener(l: PicturePollingIntervalView.OnIntervalChangeListener?) { listener = l }
fun PictureBorderSelectView.setListener(l: PictureBorderSelectView.PictureBorderListener?) { listener = l }
fun CustomTextInputView.setListener(l: CustomTextInputView.TextChangeListener?) { listener = l }
fun SpecialEffectsSelectView.setListener(l: SpecialEffectsSelectView.OnSpecialEffectSelectedListener?) { listener = l }
fun WoodenFishSoundListView.setListener(l: WoodenFishSoundListView.OnSoundSelectedListener?) { listener = l }
fun WoodenFishTappingView.setListener(l: WoodenFishTappingView.AutoModeListener?) { listener = l }
fun CustomAvatarView.setListener(l: CustomAvatarView.OnAvatarSelectListener?) { listener = l }
/**
 * AirConditionerEditView sits in its own subpackage, hence the import above; its setter works the
 * same way as the others.
 */
fun AirConditionerEditView.setListener(l: AirConditionerEditView.EditListener?) { listener = l }
