/*
 * Screen fragment that lets a signed-in user borrow, buy or redeem pencil points, driven by a
 * point balance and a borrow allowance passed in through its arguments. onCreateView reads those
 * arguments and the stored login mobile, then wires the borrow/buy button and the gift-card button
 * to the matching dialog method. Each dialog method (redeem, borrow, buy) builds a dialog, stores
 * it in the shared alertDialog field and, on confirm, hands off to a network method (redeemNow,
 * Borrow, Buy) that posts through RestClient. The network callbacks parse the reply with Gson,
 * report the outcome by snackbar or dialog and close whichever dialog alertDialog holds at that
 * moment, so one dialog at a time is expected.
 */
package com.zalririo.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.zalririo.activities.R;
import com.zalririo.activities.databinding.FragmentPencilPointRedeemBinding;
import com.zalririo.bean.zalririo.BorrowPencilPointResponse;
import com.zalririo.bean.zalririo.PencilPointBuyResponce;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.RestClient;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PencilPointRedeemFragment extends Fragment
    {
        /**
         * The dialog currently shown by redeem, borrow or buy; each of those overwrites it, and
         * the cancel handlers, result dialogs and network callbacks dismiss whatever it holds when
         * they run.
         */
        private AlertDialog alertDialog;
        private Bundle bundle;
        /**
         * Point balance from the arguments; only a value above 1728 enables redeeming.
         */
        private int pencilPoints;
        /**
         * Pack size chosen in the buy spinner, one of the strings in its pay array; null until the
         * first selection event, then read by the buy button.
         */
        private String requiredPP;
        private FragmentPencilPointRedeemBinding dataBinding;
        /**
         * Login mobile number; buy checks whether it starts with 91 to pick rupee or dollar
         * prices.
         */
        private String mobile;
        /**
         * Borrows still allowed, from the arguments; a positive value makes the main button
         * borrow, zero or less makes it buy, and borrow shows it as attempts left.
         */
        private int canBorrowCount;
        @Override
        public void onCreate(Bundle savedInstanceState)
            {
                super.onCreate(savedInstanceState);
            }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
            {
                // getArguments returns null for a fragment created without arguments, so the next
                // lines need them set; a missing key falls back to 0, which selects the buy path
                // and blocks redeeming.
                bundle=getArguments();
                canBorrowCount=bundle.getInt("canBorrowCount",0);
                pencilPoints= bundle.getInt("PencilPoints", 0);
                // Read at view creation; buy later calls startsWith on this value, so it relies on
                // the saved login having a mobile.
                mobile= SavedPreferences.getPrefLogin().getMobile();
                // Inflated unattached (false) so the fragment manager adds the returned root to
                // the container itself.
                dataBinding= DataBindingUtil.inflate(inflater,R.layout.fragment_pencil_point_redeem,container,false);
               // borrow logic
               if (canBorrowCount>0)
                   {
                       // Example: canBorrowCount 2 shows Borrow Now and opens the borrow dialog; 0
                       // falls to the else branch, shows Buy Now and opens the buy dialog.
                       dataBinding.borrowNow.setText("Borrow Now");
                       dataBinding.tv2.setText("Get 50 pencil-points, twice every month.");
                       dataBinding.borrowNow.setOnClickListener(new View.OnClickListener()
                           {
                               @Override
                               public void onClick(View view)
                                   {
                                       borrow(view);
                                   }
                           });
                   }
                else
                    {
                        dataBinding.borrowNow.setText("Buy Now");
                        dataBinding.tv2.setText("Or wait till you're eligible to borrow again.");
                        dataBinding.borrowNow.setOnClickListener(new View.OnClickListener()
                         {
                             @Override
                             public void onClick(View view)
                                 {
                                     buy(view);
                                 }
                         });
                    }

                // redeem logic
                if (pencilPoints>1728)
                    {
                        // Example: 1729 points reaches here and makes the gift card open the
                        // redeem dialog; exactly 1728 is not above the limit and goes to the else
                        // branch.
                        dataBinding.giftcard.setClickable(true);
                        dataBinding.giftcard.setBackgroundColor(getResources().getColor(R.color.background_dark));
                        dataBinding.giftcard.setTextColor(getResources().getColor(R.color.white));
                        dataBinding.giftcard.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View view)
                                    {
                                        redeem(view);
                                    }
                            });

                    } else
                        {
                            // Below the limit the card still reacts to taps through the listener
                            // below, but only shows the not-enough-points snackbar instead of
                            // opening a dialog.
                            dataBinding.giftcard.setTextColor(getResources().getColor(R.color.white));
                            dataBinding.giftcard.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                        {
                                            AppUtilUI.showSnackBar(getContext(), getActivity().getResources().getString(R.string.not_enough_points));
                                        }
                                });
                        }
                return dataBinding.getRoot();
            }


        /**
         * Opens the email dialog for redeeming; the redeem button checks the trimmed address with
         * AppUtilMethods.isValid and only then calls redeemNow, while cancel just dismisses. The
         * dialog stays open during the request so the result dialog's OK can close it.
         */
        private void redeem(View v)
            {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                // The view found here only serves as the parent for layout parameters;
                // attachToRoot false leaves the inflated layout free to be handed to setView.
                ViewGroup viewGroup = v.findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.redeem_point, viewGroup, false);
                final EditText emailId = dialogView.findViewById(R.id.email);
                final Button redeemBtn = dialogView.findViewById(R.id.redeem_btn);
                final Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
                builder1.setView(dialogView);
                // Stored in the shared field so the result dialogs in redeemNow can dismiss this
                // dialog later.
                alertDialog = builder1.create();
                alertDialog.show();
                cancelBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                            {
                                alertDialog.dismiss();
                            }
                    });
                redeemBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                            {
                                // Trimming here means surrounding spaces neither fail the check
                                // nor reach the request.
                                if (!AppUtilMethods.isValid(emailId.getText().toString().trim()))
                                    {
                                        Toast.makeText(getContext(), "Please enter a valid email address", Toast.LENGTH_SHORT).show();
                                    } else
                                        {
                                            redeemNow(emailId.getText().toString().trim());
                                        }
                            }
                    });
            }

        /**
         * Posts a redeem request for the given email and reports the server's verdict in a modal
         * dialog rather than a snackbar.
         */
        private void redeemNow(String email)
            {
            JsonObject jObj = new JsonObject();
            // The body holds a type field fixed to AMAZON plus the trimmed email from the dialog.
            jObj.addProperty("type", "AMAZON");
            jObj.addProperty("email", email);
            RestClient.getSimpleRestClient().redeemPencilPoint(jObj, new ResponseCallback()
                {
                    @Override
                    public void success(Response json)
                        {
                            // A fragment left meanwhile has no screen to tell.
                            if (!isAdded()) {
                                return;
                            }
                            String result = null;
                            Gson gson = new Gson();
                            // Only a non-null body string is parsed; a null one ends the callback
                            // with no feedback to the user.
                            result = AppUtilMethods.convertToStringFromRetroResponse(json);
                            if (result != null) {
                                try {
                                    PencilPointBuyResponce pencilPointBuyResponce = new Gson().fromJson(result, PencilPointBuyResponce.class);
                                    // hasErrors picks the branch: true shows the server message
                                    // under Error!, false shows the redeem success string.
                                    if(pencilPointBuyResponce.getHasErrors())
                                    {
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                                        // set title, message and button
                                        alertDialogBuilder.setTitle("Error!")
                                                .setMessage(pencilPointBuyResponce.getMessage())
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which)
                                                        {
                                                            // OK closes this message dialog and then the email
                                                            // dialog held in alertDialog, so both disappear
                                                            // together.
                                                            dialog.cancel();
                                                            alertDialog.dismiss();
                                                        }
                                                })
                                                .create();

                                        // show it
                                        alertDialogBuilder.show();
                                    } else{

                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                                        // set title, message and button
                                        alertDialogBuilder.setTitle("Success!")
                                                .setMessage(R.string.redeem_success_msg)
                                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which)
                                                        {
                                                            // Same two-step close as the error branch, returning
                                                            // the user to the fragment itself.
                                                            dialog.cancel();
                                                            alertDialog.dismiss();
                                                        }
                                                })
                                                .create();

                                        // show it
                                        alertDialogBuilder.show();
                                    }

                                }
                                catch (JsonSyntaxException e1)
                                    {
                                        // Malformed JSON is only logged; the email dialog remains
                                        // open.
                                        e1.printStackTrace();
                                        Log.d("checkkk", e1.getMessage());
                                    }
                            }
                        }

                    @Override
                    public void failure(RetrofitError retrofitError)
                        {
                            // Network or HTTP failures are only logged, so the dialog stays open
                            // with no message shown.
                            Log.d("checkr", retrofitError.getMessage());
                        }
                });
            }


        /**
         * Opens the borrow confirmation dialog showing the remaining allowance; confirming calls
         * Borrow, cancel dismisses. Example: canBorrowCount 2 displays 2 attempts left.
         */
        private void borrow(View v)
            {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                ViewGroup viewGroup = v.findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.borrow_pencil_point, viewGroup, false);
                final TextView result_count =  dialogView.findViewById(R.id.attempt_left);
                // Concatenating with an empty string turns the int into text; passing the int
                // alone to setText would be read as a resource id.
                result_count.setText(""+canBorrowCount+ " attempts left");
                final Button borrowBtn = dialogView.findViewById(R.id.borrow_btn);
                final Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
                builder1.setView(dialogView);
                // Replaces any earlier dialog in the shared field; the callback in Borrow
                // dismisses this one.
                alertDialog = builder1.create();
                alertDialog.show();
                cancelBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                            {
                                alertDialog.dismiss();
                            }
                    });
                borrowBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                            {
                               Borrow();
                            }
                    });
            }

        /**
         * Opens the purchase dialog with a spinner of pack sizes, a live price line and an email
         * field; the buy button validates the email and passes the chosen pack to Buy.
         */
        private void buy(View v)
            {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getContext());
                ViewGroup viewGroup = v.findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.buy_pencil_point, viewGroup, false);
                final EditText emailId = dialogView.findViewById(R.id.email);
                final TextView priceTV = dialogView.findViewById(R.id.price);
                // Spinner entries; the index given to onItemSelected maps straight into this
                // array, so its order must match the adapter's.
                final String[] pay = { "50", "100", "200", "500" };
                final Spinner requiredPencilPoint = dialogView.findViewById(R.id.required_pencil_point);
                // Creating adapter for spinner
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), com.firebase.ui.auth.R.layout.support_simple_spinner_dropdown_item, pay);
                // Drop down layout style
                dataAdapter.setDropDownViewResource(com.firebase.ui.auth.R.layout.support_simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                requiredPencilPoint.setAdapter(dataAdapter);
                // spinner item select listener
                    requiredPencilPoint.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
                    {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
                            {
                                // Records the choice for the buy button, then derives the
                                // displayed price from it.
                                requiredPP = pay[i];
                                String price="100";
                                String currencyValue="";

                                // rupee prices for Indian numbers, dollar prices otherwise
                                if(mobile.startsWith("91"))
                                {
                                    // Example: a mobile starting with 91 and pack 200 gives price
                                    // 180 and shows You can get it for only ₹180; any other mobile
                                    // with the same pack shows $18.
                                    switch (requiredPP) {
                                        case "50":
                                            price = "50";
                                            break;
                                        case "100":
                                            price = "100";
                                            break;
                                        case "200":
                                            price = "180";
                                            break;
                                        case "500":
                                            price = "400";
                                            break;
                                        default:
                                            // pay holds only the four listed strings, so this
                                            // default is not reached from this spinner.
                                            price = null;
                                            break;
                                    }
                                    currencyValue="\u20B9";
                                }else{
                                    switch (requiredPP) {
                                        case "50":
                                            price = "5";
                                            break;
                                        case "100":
                                            price = "10";
                                            break;
                                        case "200":
                                            price = "18";
                                            break;
                                        case "500":
                                            price = "40";
                                            break;
                                        default:
                                            price = null;
                                            break;
                                    }
                                    currencyValue="$";
                                }
                                // Rewritten on each selection, so the line tracks the current
                                // spinner item.
                                priceTV.setText( "You can get it for only "+currencyValue+price);

                            }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView)
                            {

                            }
                    });
                final Button buyBtn = dialogView.findViewById(R.id.buy_btn);
                final Button cancelBtn = dialogView.findViewById(R.id.cancel_btn);
                builder1.setView(dialogView);
                // Stored so the success branch in Buy can dismiss it; on a server error it stays
                // open.
                alertDialog = builder1.create();
                alertDialog.show();
                cancelBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                            {
                                alertDialog.dismiss();
                            }
                    });
                buyBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                            {
                                // The email is checked first; only a valid address reaches the
                                // pack check and the request.
                                if (!AppUtilMethods.isValid(emailId.getText().toString().trim()))
                                    {
                                        Toast.makeText(getContext(), "Please enter a valid email address", Toast.LENGTH_SHORT).show();
                                    } else
                                        {
                                            if(requiredPP!=null && requiredPP.isEmpty())
                                                {
                                                    Toast.makeText(getContext(), "Please Enter Pencil point",Toast.LENGTH_SHORT).show();
                                                }
                                            else{
                                                // Passes the spinner's pack string and the email
                                                // field's text as it stands.
                                                Buy(requiredPP,emailId.getText().toString());
                                            }
                                        }
                            }
                    });
            }

        /**
         * Sends a purchase request for a pack and email and reports the result by snackbar.
         */
        private void Buy(String pencilPoint, String email)
            {
                Gson gson = new Gson();
                JsonObject jObj = new JsonObject();
                // Parsing the pack string yields a JSON number, so the choice 200 is sent as
                // pencilPoints: 200 rather than as a quoted string.
                jObj.add("pencilPoints", gson.fromJson(pencilPoint, JsonElement.class));
                jObj.addProperty("email", email);
                RestClient.getSimpleRestClient().buyPencilPoint(jObj, new ResponseCallback() {
                    @Override
                    public void success(Response json)
                        {
                            // A fragment left meanwhile has no screen to tell.
                            if (!isAdded()) {
                                return;
                            }
                            String result = null;
                            Gson gson = new Gson();
                            result = AppUtilMethods.convertToStringFromRetroResponse(json);
                            if (result != null) {
                                try {
                                    PencilPointBuyResponce pencilPointBuyResponce = new Gson().fromJson(result, PencilPointBuyResponce.class);
                                    // On error the server message appears and the dialog stays
                                    // open; on success the stock message appears and the dialog
                                    // closes.
                                    if (pencilPointBuyResponce.getHasErrors())
                                        {
                                            AppUtilUI.showSnackBar(getContext(), pencilPointBuyResponce.getMessage());
                                        } else {
                                            AppUtilUI.showSnackBar(getContext(), getResources().getString(R.string.buy_success_msg));
                                            alertDialog.dismiss();
                                        }
                                }
                                catch (JsonSyntaxException e1)
                                    {
                                        // A reply that fails to parse is only logged, leaving the
                                        // dialog open with no message.
                                        e1.printStackTrace();
                                        Log.d("checkkk", e1.getMessage());
                                    }
                            }
                        }

                    @Override
                    public void failure(RetrofitError retrofitError)
                        {
                            // A failed call is only logged; the purchase dialog stays open.
                            Log.d("checkr", retrofitError.getMessage());
                        }
                });
            }

        /**
         * Requests a borrow with no body, so nothing about the amount comes from this fragment;
         * the reply is mapped to BorrowPencilPointResponse.
         */
        private void Borrow()
            {
                RestClient.getSimpleRestClient().BorrowPencilPoint(new ResponseCallback() {
                    @Override
                    public void success(Response json)
                        {
                            // A fragment left meanwhile has no screen to tell.
                            if (!isAdded()) {
                                return;
                            }
                            try{
                                    Gson gson=new Gson();
                                    String gsonRes = AppUtilMethods.convertToStringFromRetroResponse(json);
                                    if (gsonRes != null)
                                        {
                                            BorrowPencilPointResponse borrowPencilPointResponse= gson.fromJson(gsonRes,BorrowPencilPointResponse.class);
                                            // Both outcomes close the dialog; only the snackbar
                                            // text differs, the server message on error or the
                                            // borrow success string otherwise.
                                            if(borrowPencilPointResponse.isHasErrors()){
                                                AppUtilUI.showSnackBar(getContext(), borrowPencilPointResponse.getMessage());
                                                alertDialog.dismiss();
                                            }else {
                                                AppUtilUI.showSnackBar(getContext(), getString(R.string.borrow_success_msg));
                                                alertDialog.dismiss();
                                            }
                                            // Refreshes the balance in the parent after any parsed
                                            // reply, error or not; the cast requires this fragment
                                            // to be hosted as a child of PencilPointFragment. This
                                            // fragment's own canBorrowCount and pencilPoints are
                                            // not changed here.
                                            PencilPointFragment pencilPointFragment = (PencilPointFragment) getParentFragment();
                                            pencilPointFragment.setPencilPoint();
                                        }
                                }
                            catch (JsonParseException ex)
                                {
                                    // A reply that fails to parse skips the parent refresh and
                                    // leaves the dialog open.
                                    ex.printStackTrace();
                                    Log.d("gjgj",ex.getMessage());

                                }
                        }
                    @Override
                    public void failure(RetrofitError retrofitError)
                        {
                            // A failed call is only logged; the borrow dialog stays open.
                            Log.d("gjgj",retrofitError.getMessage());
                        }
                });
            }
    }
